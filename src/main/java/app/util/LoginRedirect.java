/*
 * Turns server authorisation errors into a logout. For JSON code 401 or 402, handleAuthError finds
 * the first live MainActivity in ActivityStack and, on that activity's UI thread, signs out and
 * starts LoginActivity. It returns true for those codes even when no MainActivity is found, and
 * false otherwise. attachContext does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.view.LoginActivity;

import org.json.JSONObject;

import java.util.List;

public class LoginRedirect
{
    public static final String IMAGE_CACHE_DIR = "image_cache";

    public void attachContext(Context context)
    {
    }

    public boolean handleAuthError(String result)
    {
        int errorcode = 0;

        try
        {
            // Unparseable JSON or a missing code leaves errorcode at 0, so the method returns
            // false.
            errorcode = new JSONObject(result).optInt("code");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if ((errorcode == 401)
                || (errorcode == 402))
        {
            List<Activity> acts = ActivityStack.getActivityStack();

            for (Activity activity : acts)
            {
                if (!CommonUtils.isActivityDestroyed(activity))
                {
                    if ((activity instanceof MainActivity))
                    {
                        activity.runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                logout();

                                Intent intent = new Intent(activity, LoginActivity.class);
                                // NEW_TASK is needed because the intent is started from the
                                // application context, not an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                DiaryApplication.getInstance().startActivity(intent);

                            }
                        });

                        // Stops after the first MainActivity, so logout and redirect happen once
                        // per call.
                        break;
                    }
                }
            }
            return true;
        }

        return false;
    }

    public void logout()
    {
        DiaryApplication.getInstance().signOut();
    }
}
