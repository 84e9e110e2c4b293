/*
 * Collects notification fields and builds a platform Notification. build wraps this object in a
 * PlatformBuilder, lets the attached style apply itself and builds the platform notification. When
 * a style is set, it also records the style's template name in the extras. setStyle links builder
 * and style both ways, and setLargeIcon stores a bitmap icon, shrinking it first on older
 * releases. The constructor seeds the base Notification with the current time and a stream type of
 * -1.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.JalneRen.codesiya9ab2022.R;

import java.util.ArrayList;

import platform.PlatformBuilder;

public final class NotificationBuilder {
	public final Context context;
	public final Notification notification;
	public final ArrayList persons = new ArrayList();

	public CharSequence contentTitle;
	public CharSequence contentText;
	public IconCompat largeIcon;

	public NotificationStyle style;

	public String channelId;
	public final boolean enabled;
	public Bundle extras;
	public final ArrayList pendingItems;
	public PendingIntent contentIntent;

	public final boolean showWhen;
	public final ArrayList invisibleActions = new ArrayList();
	public final ArrayList actions = new ArrayList();
	public int priority;
	public boolean localOnly = false;

	// Texts longer than 5120 characters are cut.
	public static CharSequence limitText(String text) {
		// Null passes through unchanged; for example, a 6000-character text comes back as its
		// first 5120 characters.
		if (text == null) return text;
		return text.length() > 5120 ? text.subSequence(0, 5120) : text;
	}

	public final Notification build() {
		PlatformBuilder builder = new PlatformBuilder(this);
		NotificationBuilder source = (NotificationBuilder) builder.builder;
		NotificationStyle style = source.style;
		// The style is applied before building, so whatever it sets on the PlatformBuilder ends up
		// in the result.
		if (style != null) style.apply(builder);
		int sdkInt = Build.VERSION.SDK_INT;
		Notification.Builder platformBuilder = (Notification.Builder) builder.platformBuilder;
		Notification res;
		if (sdkInt >= 26) res = platformBuilder.build();
		else if (sdkInt >= 24) res = platformBuilder.build();
		else {
			platformBuilder.setExtras((Bundle) builder.extras);
			res = platformBuilder.build();
		}
		if (style != null) source.style.getClass();
		if (style != null) {
			Bundle extras = res.extras;
			if (extras != null) extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", style.getTemplate());
		}
		return res;
	}

	public final void setLargeIcon(Bitmap bitmap) {
		// Before API 27 the bitmap is scaled down to the maximum large icon size.
		if (Build.VERSION.SDK_INT < 27) {
			Resources resources = context.getResources();
			int i = resources.getDimensionPixelSize(com.JalneRen.codesiya9ab2022.R.dimen.compat_notification_large_icon_max_width);
			int i_1 = resources.getDimensionPixelSize(com.JalneRen.codesiya9ab2022.R.dimen.compat_notification_large_icon_max_height);
			if (bitmap.getWidth() > i || bitmap.getHeight() > i_1) {
				// The scale keeps the aspect ratio. For example, with limits of 256 by 256, a
				// 512x384 bitmap gives d = min(0.5, 0.667) = 0.5 and becomes 256x192. Math.max(1,
				// ...) avoids dividing by zero.
				double d = Math.min((double) i / Math.max(1, bitmap.getWidth()), (double) i_1 / Math.max(1, bitmap.getHeight()));
				bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil((double) bitmap.getWidth() * d), (int) Math.ceil((double) bitmap.getHeight() * d), true);
			}
		}
		PorterDuff.Mode mode = IconCompat.k;
		bitmap.getClass();
		IconCompat iconCompat = new IconCompat(1);
		iconCompat.b = bitmap;
		largeIcon = iconCompat;
	}

	public final void setStyle(NotificationStyle style) {
		if (this.style != style) {
			this.style = style;
			// The owner is set before the recursive call, so that call sees this.style == style
			// and stops after one level.
			if ((NotificationBuilder) style.owner != this) {
				style.owner = this;
				setStyle(style);
			}
		}
	}

	public NotificationBuilder(Context context, String channelId) {
		this.showWhen = true;

		@SuppressWarnings("deprecation") Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.audioStreamType = -1;
		priority = 0;
		this.pendingItems = new ArrayList();
		this.enabled = true;
		this.context = context;
		this.channelId = channelId;
		this.notification = notification;
	}
}
