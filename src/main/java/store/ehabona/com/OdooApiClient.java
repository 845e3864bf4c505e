/*
 * Sets up a Retrofit client for a JSON-RPC session authentication endpoint. Gson turns an
 * OdooRequest into {"jsonrpc":"2.0","method":"call","params":{db,login,password}} and maps the
 * reply's result block to uid, session_id, name and db. getService builds one Retrofit instance on
 * its first call and reuses it, but creates a new service proxy on every call.
 */
package store.ehabona.com;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class OdooApiClient {
    private static final String BASE_URL = "https://shop.example/";
    private static Retrofit retrofit = null;

    // الواجهة التي ستحتوي عملية تسجيل الدخول
    public interface OdooService {
        /**
         * The path is resolved against the base URL, which ends in "/".
         */
        @POST("web/session/authenticate")
        Call<OdooResponse> authenticate(@Body OdooRequest body);
    }

    // تجهيز طلب أودو بالبيانات المطلوبة
    public static class OdooRequest {
        public String jsonrpc = "2.0";
        public String method = "call";
        public Params params;
        /**
         * Wraps the three credentials in the nested params object.
         */
        public OdooRequest(String db, String login, String password) { this.params = new Params(db, login, password); }
        public static class Params { public String db, login, password; public Params(String db, String login, String password) { this.db=db; this.login=login; this.password=password; } }
    }

    // استقبال رد أودو (بيانات المستخدم)
    public static class OdooResponse {
        public String jsonrpc;
        public Object id;
        public Result result;
        public static class Result {
            public int uid;
            public String session_id;
            public String name;
            public String db;
        }
    }

    // تهيئة الاتصال بالموقع
    public static OdooService getService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A new proxy is made on each call, although the Retrofit instance is shared.
        return retrofit.create(OdooService.class);
    }
}
