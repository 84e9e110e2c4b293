/*
 * Background connectivity check: doInBackground resolves a fixed host name and returns true when
 * the lookup succeeds and false when it throws. onPostExecute shows a long toast only when the
 * result is false.
 */
package app.dialog;

import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ScreenRefreshListener;

import java.io.IOException;
import java.net.InetAddress;

public final class InternetCheckTask extends AsyncTask {
	public ScreenRefreshListener activity;

	@Override
	public final Object doInBackground(Object[] voids) {
		Void[] params = (Void[]) voids;
		try {
			InetAddress address = InetAddress.getByName("www.google.com");
			Boolean reachable;
			if (address.equals("")) reachable = false;
			else reachable = true;
			return reachable;
		}
		catch (IOException e) {
			// a failed lookup counts as no connection
		}
		return false;
	}

	@Override
	public final void onPostExecute(Object object) {
		Boolean connected = (Boolean) object;
		ScreenRefreshListener holder = this.activity;
		// The activity field has to be set before the task runs, because when the result is false
		// holder.screen is read and cast to AppCompatActivity to supply the toast context.
		if (!connected) {
			// оповещение, что интернета нет
			AppCompatActivity compatActivity = (AppCompatActivity) holder.screen;
			String arabicText = "يبدو أنك تستخدم باقة *6، يرجى الاتصال بالإنترنت الكامل.";
			Toast.makeText(compatActivity, arabicText, Toast.LENGTH_LONG).show();
		}
	}

}
