package store.ehabona.com;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Analyzes wallet data from the WebView page text.
 * تحليل بيانات المحفظة من استجابة الموقع وإرسال إشعار محلي بالرصيد/الشحن.
 */
public class WalletNotificationHelper {

    /**
     * The callback runs later on the main thread, so the page must already be loaded when this is
     * called.
     */
    public static void checkWalletBalance(final WebView webView) {
        String js = "(function(){var text=document.body.innerText;return text;})();";
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null) return;
                // evaluateJavascript hands back the result as a JSON string literal, so the outer
                // quotes and escaped newlines and quotes are stripped before searching for digits.
                String clean = value.replace("\\n", " ").replace("\\\"", "").replace("\"", "");
                int balance = 0;
                // The balance is the first number after a "Wallet" mention, when it carries a
                // currency marker, such as "EGP 120.50" or "75 LE"
                Matcher m = Pattern.compile("Wallet\\D*?(?:(?:LE|EGP|£)\\s*(\\d+)|(\\d+)(?:\\.\\d{1,2})?\\s*(?:LE|EGP|£))")
                        .matcher(clean);
                if (m.find()) {
                    // Digit runs too long for an int fail to parse and leave the balance at 0,
                    // which sends the top-up notification.
                    try { balance = Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2)); } catch (Exception ignored) {}
                }
                // A zero balance, a page with no such amount and a null-free but empty result all take
                // the top-up branch.
                if (balance > 0) {
                    LocalNotificationReceiver.showInstantNotification(
                            webView.getContext(),
                            "رصيدك في Demo Wallet",
                            "رصيدك الحالي: " + balance + " جنيه — استخدمه الآن أثناء الشراء من متجرنا",
                            9201
                    );
                } else {
                    LocalNotificationReceiver.showInstantNotification(
                            webView.getContext(),
                            "اشحن محفظتك Demo Wallet",
                            "دلوقتي تقدر تشحن محفظتك وتستخدمها في الدفع داخل متجرنا",
                            9202
                    );
                }
            }
        });
    }
}
