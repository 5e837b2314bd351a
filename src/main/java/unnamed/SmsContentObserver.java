/*
 * A ContentObserver that runs onChange on the given Handler. On each change it reads the newest
 * message from the SMS inbox, pulls the first standalone six-character alphanumeric token out of
 * its body and writes it into the given EditText. extractCode does the matching and can be used on
 * its own. Any failure in onChange, such as a missing permission or a null body, is caught and
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsContentObserver extends ContentObserver {

    /**
     * 需要从哪里获取短信
     */
    public static final String SMS_INBOX_URI = "content://sms/inbox";
    private Activity activity = null;
    private EditText codeInput;
    private String code = "";

    public SmsContentObserver(Activity activity, Handler handler, EditText codeEditText) {
        super(handler);
        this.activity = activity;
        codeInput = codeEditText;
    }

    public static String extractCode(String content, int length) {
        // The lookarounds require the token to be bounded by non-alphanumerics or the string
        // edges. So in "code 482913, valid" the length-6 match is 482913, while "A1234567" yields
        // nothing and the method returns null.
        String regex = "(?<![a-zA-Z0-9])([a-zA-Z0-9]{" + length + "})(?![a-zA-Z0-9])";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        if (m.find()) {
            System.out.println(m.group());
            return m.group(0);
        }
        return null;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        try {
            //读取收件箱中最新的短信
            String[] projection = new String[]{"address", "person", "body"};
            // Sorting by date descending puts the newest message in the first row.
            Cursor cusor = activity.managedQuery(Uri.parse(SMS_INBOX_URI), projection, null, new String[]{}, "date desc");

            if (cusor != null && cusor.getCount() > 0) {
                cusor.moveToFirst();

                String body = cusor.getString(cusor.getColumnIndex("body"));
                // Line breaks become spaces before matching; a null result from extractCode leaves
                // the field with empty text.
                body = body.replaceAll("\n", " ");
                // 从短信内容中截取6位验证码
                codeInput.setText(extractCode(body, 6));
            }

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cusor.close();
            }
        } catch (Exception e) {
        }
    }
}
