/*
 * Part of the server stand-in: the card centre's app services (TCSUrl): the version check with the
 * download of the published release, and the users' feedback. The releases come from
 * standin/appservices.json; the feedback received is kept for the run.
 */
package standin;

import com.dalvino.lctUtil.url.TCSUrl;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppServices {

    /** Where the releases' packages are downloaded from (the address goes out in the check's answer). */
    static final String DOWNLOADS = TCSUrl.IP_TCS + "app/version/download/";

    static final class Release {
        String OS;
        int build;
        String versionCode;
        String updateFlag;
        String desc;
        String file;
    }

    public static final class Feedback {
        public final String loginName;
        public final String title;
        public final String content;

        Feedback(String loginName, String title, String content) {
            this.loginName = loginName;
            this.title = title;
            this.content = content;
        }
    }

    private final Backend backend;
    private final List<Release> releases;
    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();

    AppServices(Backend backend) {
        this.backend = backend;
        try (InputStreamReader in = new InputStreamReader(
                AppServices.class.getResourceAsStream("/standin/appservices.json"), StandardCharsets.UTF_8)) {
            releases = backend.gson.fromJson(in, Data.class).releases;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Data {
        List<Release> releases;
    }

    void install(StandInServer server) {
        // The newest release for the client's system; updateFlag "0" when the client's build is
        // not older than it.
        server.route(TCSUrl.checkApp, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            if (!sessionValid(p.get("sessionId"))) {
                return backend.reply(4, "登录已失效，请重新登录", null);
            }
            Release newest = null;
            for (Release release : releases) {
                if (release.OS.equals(p.get("OS")) && (newest == null || release.build > newest.build)) {
                    newest = release;
                }
            }
            if (newest == null) {
                return backend.reply(1, "没有该系统的版本", null);
            }
            int build;
            try {
                build = Integer.parseInt(p.getOrDefault("versionCode", ""));
            } catch (NumberFormatException e) {
                return backend.reply(1, "版本号错误", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("versionCode", newest.versionCode);
            data.addProperty("desc", newest.desc);
            data.addProperty("updateFlag", build < newest.build ? newest.updateFlag : "0");
            data.addProperty("url", DOWNLOADS + newest.file);
            return backend.ok(data);
        });

        for (Release release : releases) {
            server.route(DOWNLOADS + release.file, request -> new StandInServer.Response(200,
                    "application/vnd.android.package-archive", packageOf(release)));
        }

        server.route(TCSUrl.feedback, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = backend.bySessionId(p.get("sessionId"));
            if (user == null) {
                return backend.reply(4, "登录已失效，请重新登录", null);
            }
            String title = p.getOrDefault("title", "");
            String content = p.getOrDefault("content", "");
            if (title.isEmpty() || content.isEmpty()) {
                return backend.reply(1, "标题和内容不能为空", null);
            }
            feedback.add(new Feedback(user.loginName, title, content));
            return backend.ok(null);
        });
    }

    /** No session, or a live one: a check from a client that is not logged in is answered too. */
    private boolean sessionValid(String sessionId) {
        return sessionId == null || sessionId.isEmpty() || backend.bySessionId(sessionId) != null;
    }

    /**
     * The release's package. The stand-in has no build of the app to publish: it serves an
     * archive that names the release, which no package manager takes for the app. Its entry has
     * a fixed time, so each download of a release gives the same bytes.
     */
    static byte[] packageOf(Release release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("release.txt");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(("version " + release.versionCode + " (" + release.build + ")\n" + release.desc)
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
