/*
 * Static wrappers over the video API's Retrofit services. Each method takes a prebuilt JSON body,
 * creates the service interface from the shared Retrofit instance and passes the call through
 * request. request unwraps each HttpResultDD with HttpResultFunDD, runs the call on the IO
 * scheduler and delivers results on the Android main thread.
 */
package com.dormeria.daydayvideo.net;

import com.dormeria.daydayvideo.bean.CommentBean;
import com.dormeria.daydayvideo.bean.DDUserBean;
import com.dormeria.daydayvideo.bean.FocusBean;
import com.dormeria.daydayvideo.bean.PlayBean;
import com.dormeria.daydayvideo.bean.ReplyCommentBean;
import com.dormeria.daydayvideo.bean.TestBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The video API's calls: each posts the JSON its caller built and emits the unwrapped list on the
 * main thread. getPage comes from NetworkUtil.
 */
public class NetworkUtilDD extends NetworkUtil {

    public static Observable<List<DDUserBean>> postLogin(String body) {
        // create builds a new proxy on each call, and the request starts only when the returned
        // Observable is subscribed.
        return request(getRetrofitInstancedd().create(Services.PostLogin.class).postLogin(body));
    }

    public static Observable<List<FocusBean>> postFollow(String body) {
        return request(getRetrofitInstancedd().create(Services.PostFollow.class).postFollow(body));
    }

    public static Observable<List<PlayBean>> postPlay(String body) {
        return request(getRetrofitInstancedd().create(Services.PostPlay.class).postPlay(body));
    }

    public static Observable<List<CommentBean>> postComment(String body) {
        return request(getRetrofitInstancedd().create(Services.PostComment.class).postComment(body));
    }

    public static Observable<List<TestBean>> postPublish(String body) {
        return request(getRetrofitInstancedd().create(Services.PostPublish.class).postPublish(body));
    }

    public static Observable<List<ReplyCommentBean>> postReplyComment(String body) {
        return request(getRetrofitInstancedd().create(Services.PostReplyComment.class).postReplyComment(body));
    }

    /**
     * map sits above subscribeOn in the chain but still runs on the IO thread, because subscribeOn
     * sets where the whole upstream runs. An exception thrown while unwrapping reaches the
     * subscriber as onError on the main thread.
     */
    private static <T> Observable<T> request(Observable<HttpResultDD<T>> call) {
        return call.map(new HttpResultFunDD<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
