/*
 * Popup menu handler in which each item id maps to one branch. The branches open settings, open
 * the store page, refresh ad and database data, ask before clearing data, offer a help dialog that
 * shares a message naming the app version, open the page dialog, or exit through DialogHolder. The
 * preferences and the ad config come from the DialogHolder passed in. Every branch returns false,
 * so the click is never reported as consumed.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.settings25.Settings_Activity;

import java.text.MessageFormat;

import app.callbacks.WhatsAppShareClickListener;
import ads.AdManager;
import alerts.AlertHelper;
import dialogs.DialogHolder;
import prefs.OurPageDialog;
import prefs.MessageHelper;
import sync.DatabaseSyncer;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	public final Activity activity;
	public final DialogHolder helper;
	public final Activity context;

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.action_settings) {
			activity.startActivity(new Intent(activity, Settings_Activity.class));
		}
		else if (menuItem.getItemId() == R.id.action_updat) {
			StringBuilder uriBuilder = new StringBuilder("market://details?id=");
			// Opens the store page for this app's own package through a market URI. Without a store
			// app the failure is only logged.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriBuilder.append(activity.getApplicationContext().getPackageName()).toString())));
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if (menuItem.getItemId() == R.id.action_updatData) {
			// The ad fetch failure is only logged so the sync still runs, while a sync exception
			// is shown as a long toast.
			SharedPreferences sharedPrefs = (SharedPreferences) helper.preferences;
			try {
				try {
					(new AlertHelper(activity, 13)).fetchCmtAdsData();
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				(new DatabaseSyncer()).sync(activity, sharedPrefs, true);
			}
			catch (Exception e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}
		else if (menuItem.getItemId() == R.id.action_ClearData) {
			try {
				View view = activity.getLayoutInflater().inflate(R.layout.dialog_askdodelet, null);
				Button confirmButton = view.findViewById(R.id.btndialogdow_yesd);
				Button dismissButton = view.findViewById(R.id.btndialogdow_nond);
				TextView messageView = view.findViewById(R.id.txt_dialog_dowd);

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Not cancelable, so the dialog can be closed only through its two buttons.
				builder.setCancelable(false);
				builder.setView(view);
				AlertDialog confDialog = builder.create();
				messageView.setText("انت على وشك مسح جميع المعطيات  الخاصة بالتطبيق ");
				// This listener's context goes into the constructor's activity slot, which is used
				// for the animation, and this activity goes into the context slot, which clearData
				// receives.
				confirmButton.setOnClickListener(new ConfirmClickListener(helper, context, confDialog, activity));
				// Mode 2 only dismisses the dialog and leaves the activity open.
				dismissButton.setOnClickListener(new DismissClickListener(confDialog, context,2));
				confDialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		else if (menuItem.getItemId() == R.id.action_declaration) {
			MessageHelper preferenceHost = new MessageHelper(23);
			String versionName;
			try {
				// If the package lookup fails, the version falls back to an empty string so the
				// message is still built.
				versionName=activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				versionName = "";
			}

			String message = MessageFormat.format(" السلام عليكم انا استخدم تطبيق كود السياقة نسخة  : رقم {0}", versionName);
			Dialog dialog = new Dialog(activity);

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("الحصول المساعدة ")
					.setMessage(" يمكنك إرسال رسالة عبر الواتساب لطلب المساعدة")
					.setCancelable(false)
					.setPositiveButton("إرسال", new WhatsAppShareClickListener(preferenceHost, activity, message))
					.setNegativeButton("لا", new app.review.DismissClickListener(dialog, 2));

			AlertDialog helpDialog = builder.create();
			helpDialog.show();

		}
		else if (menuItem.getItemId() == R.id.action_toPage) {
			// load runs before open; an exception from either is only logged and the menu stays
			// usable.
			OurPageDialog pref = new OurPageDialog(activity, (SharedPreferences) helper.preferences, (AdManager) helper.config);
			try {
				pref.load();
				pref.open();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		else if (menuItem.getItemId() == R.id.action_exit) {
			DialogHolder.exit(activity);
		}

		return false;
	}

	/**
	 * activity launches intents and dialogs; context is only forwarded to the clear-data dialog's
	 * listeners.
	 */
	public MenuItemClickListener(DialogHolder helper, Activity activity, Activity context) {
		this.helper = helper;
		this.activity = activity;
		this.context = context;
	}
}
