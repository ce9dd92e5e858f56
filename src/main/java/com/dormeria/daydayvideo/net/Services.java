/*
 * Declares the Retrofit endpoints as nested interfaces, and each path is resolved against the base
 * URL of the Retrofit instance that creates it. Responses come wrapped either in HttpResult or in
 * HttpResultDD, and in NetworkUtil the wrapper decides which unwrapping function maps them to
 * their payload.
 */
package com.dormeria.daydayvideo.net;

import com.dormeria.daydayvideo.bean.CommentBean;
import com.dormeria.daydayvideo.bean.DDUserBean;
import com.dormeria.daydayvideo.bean.FocusBean;
import com.dormeria.daydayvideo.bean.OnOffAdBean;
import com.dormeria.daydayvideo.bean.PlayBean;
import com.dormeria.daydayvideo.bean.ReplyCommentBean;
import com.dormeria.daydayvideo.bean.TestBean;
import com.dormeria.daydayvideo.resources.ContentBean;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.resources.HomeBean;
import com.dormeria.daydayvideo.resources.UpdateInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Services {
    interface CategoriesService {
        @GET("getcategorys")
        @Headers("Cache-Control: max-age=60")
        Observable<HttpResult<List<HomeBean>>> getCategories();
    }

    interface ContentService {
        @GET("getcontents")
        @Headers("Cache-Control: max-age=60")
        Observable<HttpResult<ContentBean>> getContent(@Query("catId") int catId, @Query("page") int page, @Query("size") int size);
    }

    interface UpdateService {
        @GET("vcheck")
        Observable<HttpResult<UpdateInfoBean>> checkUpdate();
    }

    interface UpdateEngineService {
        @GET("vcheckengine")
        Observable<HttpResult<UpdateInfoBean>> checkVersionUpdate();
    }

    interface GetPage {
        /**
         * Under ddapiUrl, this path yields ".../api/api/index".
         */
        @GET("api/index")
        Observable<HttpResultDD<List<DayDayVideoBean>>> getPage(@Query("page") int index);
    }

    interface Gdtads {
        @GET
        Observable<HttpResult<OnOffAdBean>> gdtads(@Url String url);
    }


    interface PostLogin {
        /**
         * The String body goes through the request converter of whichever Retrofit instance
         * creates this service.
         */
        @POST("user/login")
        Observable<HttpResultDD<List<DDUserBean>>> postLogin(@Body String body);
    }

    interface PostFollow {
        @POST("user/follow")
        Observable<HttpResultDD<List<FocusBean>>> postFollow(@Body String body);
    }

    interface PostPlay {
        @POST("video/play")
        Observable<HttpResultDD<List<PlayBean>>> postPlay(@Body String body);
    }

    interface PostComment {
        @POST("video/comment")
        Observable<HttpResultDD<List<CommentBean>>> postComment(@Body String body);
    }

    interface PostPublish {
        @POST("video/addcomment")
        Observable<HttpResultDD<List<TestBean>>> postPublish(@Body String body);//发布评论
    }

    interface PostReplyComment {
        @POST("video/reply")
        Observable<HttpResultDD<List<ReplyCommentBean>>> postReplyComment(@Body String body);
    }

}
