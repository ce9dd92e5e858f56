// Stand-in for the app's server: the in-memory state (users, follows, videos, comments), seeded
// from /standin/seed.json on the class path. Every method that reads or changes state is
// synchronized; a request it cannot serve throws Store.Bad, which the server turns into code 0.
package standin;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

class Store {
    static final int VIDEO_PAGE = 12;
    static final int COMMENT_PAGE = 10;

    static class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String message) {
            super(message);
        }
    }

    // The seed file binds straight onto these classes (field names = seed keys).
    static class Seed {
        String _comment;
        Map<String, String> versions;
        Map<String, Object> ad;
        List<Map<String, Object>> categories;
        List<User> users;
        List<int[]> follows;
        List<Video> videos;
        List<Comment> comments;
    }

    static class User {
        int id, gender;
        String openid, nickname, avatar;
    }

    static class Video {
        int id, authorid, catId, plays, comments;
        boolean voice;
        String title, cover, url, size;
    }

    static class Comment {
        int id, videoid, parentid, authorid, rewards, replies;
        String content, time;
    }

    private final String base;
    private final Seed seed;
    private final Map<Integer, Video> videos = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> byOpenid = new HashMap<>();
    private final Map<Integer, Set<Integer>> following = new HashMap<>();
    private final TreeMap<Integer, Comment> comments = new TreeMap<>();
    private int nextUserId = 1001;
    private int nextCommentId = 1;

    Store(String base) throws IOException {
        this.base = base;
        ObjectMapper m = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IOException("/standin/seed.json is not on the class path");
            }
            seed = m.readValue(in, Seed.class);
        }
        for (User u : seed.users) {
            addUser(u);
        }
        for (int[] f : seed.follows) {
            follows(f[0]).add(f[1]);
        }
        for (Video v : seed.videos) {
            videos.put(v.id, v);
        }
        for (Comment c : seed.comments) {
            comments.put(c.id, c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
        for (Comment c : comments.values()) {
            if (c.parentid == 0) {
                video(c.videoid).comments++;
            } else {
                comment(c.parentid).replies++;
            }
        }
    }

    // ---- DD video API (answers are the "data" lists) ----

    synchronized List<Object> page(Integer page) {
        if (page == null || page < 1) {
            throw new Bad("page must be 1 or more");
        }
        List<Object> out = new ArrayList<>();
        for (Video v : slice(seed.videos, (page - 1) * VIDEO_PAGE, VIDEO_PAGE)) {
            out.add(video(v));
        }
        return out;
    }

    synchronized List<Object> post(String op, JsonNode b) {
        switch (op) {
            case "user/login": return login(b);
            case "user/follow": return follow(b);
            case "video/play": return play(b);
            case "video/comment": return commentList(b);
            case "video/addcomment": return addComment(b);
            case "video/reply": return replyList(b);
            default: throw new Bad("unknown operation " + op);
        }
    }

    private List<Object> login(JsonNode b) {
        String openid = text(b, "openid");
        if (openid.isEmpty()) {
            throw new Bad("openid is missing");
        }
        User u = byOpenid.get(openid);
        if (u == null) {
            u = new User();
            u.id = nextUserId;
            u.openid = openid;
            u.nickname = text(b, "nickname").isEmpty() ? "user" + u.id : text(b, "nickname");
            u.gender = opt(b, "gender", 0);
            u.avatar = text(b, "avatar").isEmpty() ? "/img/avatar" + u.id + ".png" : text(b, "avatar");
            addUser(u);
        }
        return one(user(u));
    }

    private List<Object> follow(JsonNode b) {
        User a = user(need(b, "authorid"));
        User f = user(need(b, "followedid"));
        int type = need(b, "type");
        if (a == f) {
            throw new Bad("a user cannot follow itself");
        }
        String message;
        if (type == 1) {
            message = follows(a.id).add(f.id) ? "followed" : "already following";
        } else if (type == 2) {
            message = follows(a.id).remove(f.id) ? "unfollowed" : "was not following";
        } else {
            throw new Bad("type must be 1 (follow) or 2 (unfollow)");
        }
        return one(map("message", message));
    }

    private List<Object> play(JsonNode b) {
        Video v = video(need(b, "videoid"));
        v.plays++;
        return one(video(v));
    }

    private List<Object> commentList(JsonNode b) {
        Video v = video(need(b, "videoid"));
        List<Object> out = new ArrayList<>();
        for (Comment c : after(b, c -> c.videoid == v.id && c.parentid == 0)) {
            Map<String, Object> m = comment(c);
            m.put("commentcount", String.valueOf(v.comments));
            m.put("replycount", String.valueOf(c.replies));
            out.add(m);
        }
        return out;
    }

    private List<Object> replyList(JsonNode b) {
        Comment parent = comment(need(b, "commentid"));
        List<Object> out = new ArrayList<>();
        for (Comment c : after(b, c -> c.parentid == parent.id)) {
            out.add(comment(c));
        }
        return out;
    }

    // One page: the first COMMENT_PAGE comments after the request's endid that keep accepts.
    private List<Comment> after(JsonNode b, Predicate<Comment> keep) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.tailMap(opt(b, "endid", 0), false).values()) {
            if (out.size() == COMMENT_PAGE) {
                break;
            }
            if (keep.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    // commentid 0: a top-level comment on videoid; otherwise a reply to that comment (a reply to
    // a reply goes to the same top-level comment, so replies stay one level deep).
    private List<Object> addComment(JsonNode b) {
        User author = user(need(b, "authorid"));
        String content = text(b, "content").trim();
        if (content.isEmpty()) {
            throw new Bad("content is missing");
        }
        int target = opt(b, "commentid", 0);
        Comment c = new Comment();
        if (target == 0) {
            Video v = video(need(b, "videoid"));
            c.videoid = v.id;
            v.comments++;
        } else {
            Comment parent = comment(target);
            parent = parent.parentid == 0 ? parent : comment(parent.parentid);
            c.videoid = parent.videoid;
            c.parentid = parent.id;
            parent.replies++;
        }
        c.id = nextCommentId++;
        c.authorid = author.id;
        c.content = content;
        c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        comments.put(c.id, c);
        return one(map("commentid", String.valueOf(c.id)));
    }

    // ---- wallpaper API and ad switch (answers are the "data" values) ----

    List<Map<String, Object>> categories() {
        return seed.categories;
    }

    synchronized Map<String, Object> contents(Integer catId, Integer page, Integer size) {
        boolean known = false;
        for (Map<String, Object> c : seed.categories) {
            known |= catId != null && catId.equals(c.get("id"));
        }
        int p = page == null ? 1 : page;
        int n = size == null ? VIDEO_PAGE : Math.min(size, 100);
        if (!known || p < 1 || n < 1) {
            throw new Bad(known ? "page and size must be 1 or more" : "unknown catId");
        }
        List<Video> inCat = new ArrayList<>();
        for (Video v : seed.videos) {
            if (v.catId == catId) {
                inCat.add(v);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Video v : slice(inCat, (p - 1) * n, n)) {
            // The DayDayVideoBean fields plus the wallpaper VideoBean ones.
            Map<String, Object> m = video(v);
            m.putAll(map("id", (long) v.id, "name", v.title, "size", v.size, "hasVoice", v.voice,
                    "fileUrl", abs(v.url), "previewUrl", abs(v.url), "vimageUrl", abs(v.cover), "himageUrl", abs(v.cover)));
            list.add(m);
        }
        return map("catId", catId, "page", p, "list", list);
    }

    Map<String, Object> version(boolean engine) {
        return map("versionNo", seed.versions.get(engine ? "engine" : "app"));
    }

    Map<String, Object> ad() {
        return seed.ad;
    }

    // ---- helpers ----

    private void addUser(User u) {
        users.put(u.id, u);
        byOpenid.put(u.openid, u);
        nextUserId = Math.max(nextUserId, u.id + 1);
    }

    private Set<Integer> follows(int id) {
        return following.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private User user(int id) {
        return found(users.get(id), "user", id);
    }

    private Video video(int id) {
        return found(videos.get(id), "video", id);
    }

    private Comment comment(int id) {
        return found(comments.get(id), "comment", id);
    }

    private static <T> T found(T x, String what, int id) {
        if (x == null) {
            throw new Bad("unknown " + what + " " + id);
        }
        return x;
    }

    private Map<String, Object> user(User u) {
        int fans = 0;
        for (Set<Integer> s : following.values()) {
            fans += s.contains(u.id) ? 1 : 0;
        }
        List<Object> list = new ArrayList<>();
        for (int id : follows(u.id)) {
            User f = users.get(id);
            list.add(map("authorid", String.valueOf(f.id), "nickname", f.nickname, "avatar", abs(f.avatar)));
        }
        return map("authorid", String.valueOf(u.id), "nickname", u.nickname, "gender", String.valueOf(u.gender),
                "avatar", abs(u.avatar), "fans", String.valueOf(fans), "following", String.valueOf(list.size()),
                "followinglist", list);
    }

    private Map<String, Object> video(Video v) {
        User a = users.get(v.authorid);
        return map("videoid", String.valueOf(v.id), "videotitle", v.title, "coverimg", abs(v.cover),
                "videourl", abs(v.url), "authorid", String.valueOf(v.authorid),
                "authoravatar", a == null ? "" : abs(a.avatar), "nickname", a == null ? "" : a.nickname,
                "playcount", String.valueOf(v.plays), "commentcount", String.valueOf(v.comments));
    }

    private Map<String, Object> comment(Comment c) {
        User a = users.get(c.authorid);
        return map("commentid", String.valueOf(c.id), "content", c.content, "createtime", c.time,
                "authorid", String.valueOf(c.authorid), "authoravatar", a == null ? "" : abs(a.avatar),
                "nickname", a == null ? "" : a.nickname, "rewardscount", String.valueOf(c.rewards), "isrewards", "0");
    }

    private String abs(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static <T> List<T> slice(List<T> list, int from, int n) {
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + n));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<Object> one(Object o) {
        return new ArrayList<>(Collections.singletonList(o));
    }

    private static String text(JsonNode b, String field) {
        JsonNode n = b.get(field);
        return n == null || n.isNull() ? "" : n.asText();
    }

    private static int need(JsonNode b, String field) {
        JsonNode n = b.get(field);
        if (n == null || n.isNull()) {
            throw new Bad(field + " is missing");
        }
        if (n.isIntegralNumber() && n.canConvertToInt()) {
            return n.intValue();
        }
        try {
            return Integer.parseInt(n.asText().trim());
        } catch (NumberFormatException e) {
            throw new Bad(field + " is not a number");
        }
    }

    private static int opt(JsonNode b, String field, int dflt) {
        JsonNode n = b.get(field);
        return n == null || n.isNull() ? dflt : need(b, field);
    }
}
