/*
 * A plain JUnit test that builds the Retrofit authenticate call and checks its method, URL and
 * JSON-RPC body. It then decodes a sample reply with the client's own converter.
 */
package store.ehabona.com;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Builds and reads the login call without sending it: no call leaves the machine. */
public class OdooApiClientTest {

    @Test
    public void authenticatePostsJsonRpcAndReadsTheReply() throws Exception {
        // request() builds the OkHttp request without executing it.
        Request request = OdooApiClient.getService()
                .authenticate(new OdooApiClient.OdooRequest("shop_db", "mona@example.com", "secret")).request();
        assertEquals("POST", request.method());
        assertEquals("https://shop.example/web/session/authenticate", request.url().toString());
        // Writing the body into an Okio buffer gives the exact JSON the server would receive.
        Buffer body = new Buffer();
        request.body().writeTo(body);
        JsonObject json = new JsonParser().parse(body.readUtf8()).getAsJsonObject();
        assertEquals("2.0", json.get("jsonrpc").getAsString());
        assertEquals("call", json.get("method").getAsString());
        JsonObject params = json.getAsJsonObject("params");
        assertEquals("shop_db", params.get("db").getAsString());
        assertEquals("mona@example.com", params.get("login").getAsString());
        assertEquals("secret", params.get("password").getAsString());

        // The private static Retrofit instance is read by name, so the same converter the app uses
        // decodes the reply.
        Retrofit retrofit = ReflectionHelpers.getStaticField(OdooApiClient.class, "retrofit");
        Converter<ResponseBody, OdooApiClient.OdooResponse> converter =
                retrofit.responseBodyConverter(OdooApiClient.OdooResponse.class, new Annotation[0]);
        // The reply's JSON fields map onto OdooResponse by name, and a null id is accepted.
        OdooApiClient.OdooResponse reply = converter.convert(ResponseBody.create(MediaType.get("application/json"),
                "{\"jsonrpc\":\"2.0\",\"id\":null,\"result\":{\"uid\":7,\"session_id\":\"s\",\"name\":\"N\",\"db\":\"d\"}}"));
        assertEquals("2.0", reply.jsonrpc);
        assertEquals(7, reply.result.uid);
        assertEquals("s", reply.result.session_id);
        assertEquals("N", reply.result.name);
        assertEquals("d", reply.result.db);
    }
}
