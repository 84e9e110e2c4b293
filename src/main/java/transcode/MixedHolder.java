/*
 * Holds one untyped object and one int whose meanings depend on the constructor used and the
 * method called, so a single class serves several unrelated roles. Depending on the role, it
 * builds an AlertDialog2 from AlertParams, passes a number to a BottomSheetBehavior, keeps a slot
 * array with a bitmask of filled slots, filters log messages by level, compresses a Bitmap into a
 * ByteResource, reads length-prefixed integers, or lists media codecs on demand. Each method casts
 * data to the type its own role needs. A method called on a holder built for a different role can
 * therefore throw when it casts.
 */
package transcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.zzacg;
import com.google.android.gms.internal.ads.zzed;
import com.google.android.gms.internal.ads.zzfga;
import com.google.android.gms.internal.ads.zzgee;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;

import dialog.AlertController;
import dialog.AlertDialog2;
import dialog.AlertParams;
import dialog.ChoiceItemAdapter;
import dialog.ItemClickListener;

import input.KeyListener;

import logging.Logger;

import options.TransformOptions;

import codec.CodecOption;

import engine.Resource;

import source.CodecSource;

import resource.ByteResource;

public final class MixedHolder implements ResourceTransformer, zzgee, kp, CodecSource {
    public Object data;
    /**
     * Depending on the role, this is the theme id, the compression quality, the bitmask of set
     * slots, the minimum log level, the codec list kind, or the running count of bytes consumed.
     */
    public int value;

    public MixedHolder(Object data, int value) {
        this.value = value;
        this.data = data;
    }

    @Override
    public boolean perform(View view) {
        // Passes the stored int to the behavior's C method and reports the click as handled.
        int state = this.value;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.data;
        bottomSheetBehavior.C(state);
        return true;
    }

    /**
     * A custom title view takes precedence: the title text and icon are copied only when no custom
     * view is set. Each is also pushed into its view immediately if that view already exists.
     */
    public AlertDialog2 createDialog() {
        AlertDialog2 alertDialog2 = new AlertDialog2(((AlertParams) this.data).context, this.value);
        AlertParams alertParams = (AlertParams) this.data;
        View view2 = alertParams.customTitleView;
        AlertController controller = alertDialog2.controller;
        if (view2 != null) {
            controller.customTitleView = view2;
        } else {
            CharSequence charSequence = alertParams.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = alertParams.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // 0 is View.VISIBLE, so the icon view is shown only when an icon is present.
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        if (alertParams.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) alertParams.inflater.inflate(controller.listLayout, null);
            // Single-choice lists use their own item layout; all other lists use the plain item
            // layout.
            int itemLayout = alertParams.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            Object adapter = alertParams.adapter;
            controller.adapter = adapter == null ? new ChoiceItemAdapter(alertParams.context, itemLayout, android.R.id.text1, null) : (ListAdapter) adapter;
            controller.checkedItem = alertParams.checkedItem;
            if (alertParams.onItemClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(alertParams, controller));
            }
            if (alertParams.isSingleChoice) {
                // 1 is CHOICE_MODE_SINGLE, which lets the list keep one checked row.
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        // The dialog is always cancelable, also cancels on an outside touch, and has no cancel or
        // dismiss listeners, whatever the params say.
        alertDialog2.setCancelable(true);
        alertDialog2.setCanceledOnTouchOutside(true);
        alertDialog2.setOnCancelListener(null);
        alertDialog2.setOnDismissListener(null);
        KeyListener keyListener = alertParams.onKeyListener;
        if (keyListener != null) {
            alertDialog2.setOnKeyListener(keyListener);
        }
        return alertDialog2;
    }

    /**
     * Returns 65535 unless bit 7 of the mask shows that slot 7 was filled by setFlag. For example,
     * after setFlag(7, 3) it returns 3.
     */
    public int getFlags() {
        int flags = 65535;
        if ((this.value & 128) != 0) {
            flags = ((int[]) this.data)[7];
        }
        return flags;
    }

    public void logMessage(int level, String tag, String message) {
        // Messages ranked below the stored minimum level are dropped. Index 0 goes to Log.d, 1 to
        // Log.i, 2 to Log.w and 3 to Log.e; any other index throws.
        if (Logger.levelIndex(level) >= Logger.levelIndex(this.value)) {
            HashSet tags = (HashSet) this.data;
            // Below the lowest level only allowed tags are logged
            if (tags == null || Logger.levelIndex(level) > 0 || tags.contains(tag)) {
                int index = Logger.levelIndex(level);
                if (index != 0) {
                    if (index == 1) {
                        Log.i(tag, message);
                    } else if (index != 2) {
                        if (index == 3) {
                            Log.e(tag, message);
                            return;
                        }
                        throw new RuntimeException("Should not reach here!");
                    } else {
                        Log.w(tag, message);
                    }
                } else {
                    Log.d(tag, message);
                }
            }
        }
    }

    @Override
    public Resource transform(Resource resource, TransformOptions transformOptions) {
        Bitmap bitmap = (Bitmap) resource.get();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compresses with the stored format and quality, for example JPEG at 100 from the (type,
        // unused) constructor's default. The source resource is then released, because only the
        // bytes are kept.
        bitmap.compress((Bitmap.CompressFormat) this.data, this.value, byteArrayOutputStream);
        resource.release();
        return new ByteResource(byteArrayOutputStream.toByteArray());
    }

    /**
     * Out-of-range indices are ignored. Otherwise the value is stored and the bit for that index
     * is set in the mask, so the 10-slot array from type 6 accepts indices 0 through 9.
     */
    public void setFlag(int index, int flagValue) {
        if (index >= 0 && index < ((int[]) this.data).length) {
            this.value = (1 << index) | this.value;
            ((int[]) this.data)[index] = flagValue;
        }
    }

    // Reads a variable-length integer whose byte count is given by the leading bits of its first byte
    public long readVarint(zzacg input) {
        zzed scratch = (zzed) this.data;
        byte[] scratchBytes = scratch.a;
        int i = 0;
        input.e(scratchBytes, 0, 1, false);
        // The highest set bit of the first byte gives the total length. That bit is cleared and
        // the remaining bytes are appended big-endian. For example, bytes 0x41 0x02 stop the mask
        // at 0x40 after one shift, giving a length of 2, a starting result of 1 and a final result
        // of 0x102 = 258.
        int firstByte = scratch.a[0] & 0xff;
        if (firstByte != 0) {
            int mask = 128;
            int extraBytes = 0;
            int length;
            while (true) {
                length = extraBytes + 1;
                if ((firstByte & mask) != 0) {
                    break;
                }
                mask >>= 1;
                extraBytes = length;
            }
            long result = firstByte & ~mask;
            input.e(scratch.a, 1, extraBytes, false);
            while (i < extraBytes) {
                i++;
                result = (scratch.a[i] & 0xff) + (result << 8);
            }
            // value accumulates the total number of bytes consumed across calls.
            this.value += length;
            return result;
        }
        // A zero first byte has no marker bit. The method then returns Long.MIN_VALUE as a
        // sentinel and does not advance the byte count.
        return Long.MIN_VALUE;
    }

    @Override
    public boolean f(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(feature);
    }

    @Override
    public boolean l(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    @Override
    public int zza() {
        // The codec array is fetched on first use and cached in data. value selects the
        // MediaCodecList kind.
        if (((MediaCodecInfo[]) this.data) == null) {
            this.data = new MediaCodecList(this.value).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data).length;
    }

    @Override
    public void zza(Throwable throwable) {
        zzv.zzp().i("BufferingUrlPinger.attributionReportingManager", throwable);
    }

    @Override
    public void zzb(Object key) {
        ((zzfga) this.data).b(this.value, (String) key);
    }

    @Override
    public MediaCodecInfo zzb(int index) {
        // Uses the same lazy fetch as zza(), so this can be the first call; an index outside the
        // array throws.
        if (((MediaCodecInfo[]) this.data) == null) {
            this.data = new MediaCodecList(this.value).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data)[index];
    }

    @Override
    public boolean zze_3() {
        return true;
    }

    /**
     * Type 1 stores a zzed(8) as readVarint's scratch holder, type 6 stores a 10-slot array for
     * setFlag, and any other type selects JPEG at quality 100. The boolean is not read.
     */
    public MixedHolder(int type, boolean unused) {
        switch (type) {
            case 1:
                this.data = new zzed(8);
                return;
            case 6:
                this.data = new int[10];
                return;
            default:
                this.data = Bitmap.CompressFormat.JPEG;
                this.value = 100;
                return;
        }
    }

    /**
     * value keeps the resolved theme, which createDialog later passes to AlertDialog2.
     */
    public MixedHolder(Context context) {
        int theme = AlertDialog2.resolveTheme(context, 0);
        this.data = new AlertParams(new ContextThemeWrapper(context, AlertDialog2.resolveTheme(context, theme)));
        this.value = theme;
    }

    public MixedHolder(int value, CodecOption[] data) {
        this.value = value;
        this.data = data;
    }

    public MixedHolder() {}
}
