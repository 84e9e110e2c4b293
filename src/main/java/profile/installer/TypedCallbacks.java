/*
 * Serves as a single implementation of many unrelated callback interfaces, where the integer type
 * chosen at construction picks the behaviour of the methods that switch on it. Result and
 * diagnostic callbacks log profile installer outcomes for every type except 10. The create method
 * returns a list for type 1, a pooled entry for type 9 and a SHA-256 digest holder otherwise.
 * Media initialisers read an asset file descriptor for type 28 and a byte buffer for every other
 * type. The remaining methods ignore the type, and the type field is the only state.
 */
package profile.installer;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.firebase.components.ComponentRegistrar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import bitmap.BitmapStore;

import cache.CacheKey;
import cache.DiskStore;

import card.PaddingCalculator;
import card.RoundDrawable;

import components.Component;

import decode.ByteBufferDataSource;
import decode.DecodeCallbacks;
import decode.MediaInitializer;

import diagnostics.ResultCallback;

import dialog.DialogHolder;

import digest.DigestHolder;
import digest.KeyUpdater;

import entries.PooledEntry;

import filter.Condition;

import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.UrlModel;
import loader.WrappingLoader;

import menu.MenuCallback;
import menu.MenuModel;

import shadow.CardShadow;

import signals.Signal;

public class TypedCallbacks implements ValueFactory, MenuCallback, DiskStore, ResultCallback, BitmapStore, KeyUpdater, Condition, LoaderFactory, zzh, DecodeCallbacks, MediaInitializer {
   // Selects which of the behaviours below this instance provides.
   public final int type;

   /**
    * Nothing checks the type, so an unlisted value falls into each switch's default branch.
    */
   public TypedCallbacks(final int type) {
      this.type = type;
   }

   private final void clearState() {
   }

   private final void recordResult(final int code, final Serializable data) {
   }

   private final void handleError(final Object value) {
   }

   /**
    * Returns null for every key, so nothing is ever found in this disk store.
    */
   @Override
   public File getFile(final CacheKey key) {
      return null;
   }

   @Override
   public void onCloseMenu(final MenuModel menu, final boolean allMenusAreClosing) {
   }

   /**
    * Type 10 ignores results; any other type maps the code to its constant name and logs it, for
    * example code 2 gives a debug line reading RESULT_ALREADY_INSTALLED.
    */
   @Override
   public void onResultReceived(final int code, final Serializable data) {
      switch (this.type) {
         case 10:
            break;
         default:
            String message;
            switch (code) {
               case 1:
                  message = "RESULT_INSTALL_SUCCESS";
                  break;
               case 2:
                  message = "RESULT_ALREADY_INSTALLED";
                  break;
               case 3:
                  message = "RESULT_UNSUPPORTED_ART_VERSION";
                  break;
               case 4:
                  message = "RESULT_NOT_WRITABLE";
                  break;
               case 5:
                  message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                  break;
               case 6:
                  message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                  break;
               case 7:
                  message = "RESULT_IO_EXCEPTION";
                  break;
               case 8:
                  message = "RESULT_PARSE_EXCEPTION";
                  break;
               case 10:
                  message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                  break;
               case 11:
                  message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                  break;
               default:
                  // Unlisted codes such as 9 land here and still reach the debug log below.
                  message = "";
            }

            // Codes 6, 7 and 8 report failures and come with a Throwable.
            if (code != 6 && code != 7 && code != 8) {
               // Success and informational codes return right after the debug line, so no
               // throwable is read.
               Log.d("ProfileInstaller", message);
               return;
            }

            // For codes 6, 7 and 8 the data must be a Throwable or null, otherwise the cast throws
            // ClassCastException; code 7 with an IOException logs RESULT_IO_EXCEPTION together
            // with its stack trace.
            Log.e("ProfileInstaller", message, (Throwable)data);
      }

   }

   @Override
   public void update(final byte[] value, final Object key, final MessageDigest digest) {
   }

   /**
    * Allocates a fresh bitmap on every call, since this store keeps no bitmaps to reuse.
    */
   @Override
   public Bitmap get(final int width, final int height, final Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   /**
    * Recycles the bitmap at once, so the caller must not draw or read it after handing it over.
    */
   @Override
   public void put(final Bitmap bitmap) {
      bitmap.recycle();
   }

   /**
    * Type 1 yields an ArrayList and type 9 a PooledEntry; any other type, including the shared
    * type 0, yields a DigestHolder around a new SHA-256 digest on each call, so no digest state is
    * shared between holders.
    */
   @Override
   public Object create() {
      switch (this.type) {
         case 1:
            return new ArrayList();
         case 9:
            return new PooledEntry();
         default:
            try {
               MessageDigest digest = MessageDigest.getInstance("SHA-256");
               DigestHolder holder = new DigestHolder(digest);
               return holder;
            } catch (NoSuchAlgorithmException e) {
               // Rethrows the checked exception unchecked, because create declares no checked
               // exceptions.
               throw new RuntimeException(e);
            }
      }
   }

   @Override
   public boolean onOpenSubMenu(final MenuModel menu) {
      return false;
   }

   /**
    * Same type 10 opt-out as onResultReceived, so both callbacks stay silent or log together.
    */
   @Override
   public void onDiagnosticReceived() {
      switch (this.type) {
         case 10:
            break;
         default:
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
      }

   }

   @Override
   public void onDecodeComplete(final Bitmap bitmap, final BitmapStore store) {
   }

   /**
    * Type 28 expects an AssetFileDescriptor and hands over its descriptor, start offset and
    * length, so only that slice of the underlying file is read; every other type expects a
    * ByteBuffer, and the wrong source type throws ClassCastException.
    */
   @Override
   public void initExtractor(final MediaExtractor extractor, final Object source) throws IOException {
      switch (this.type) {
         case 28:
            AssetFileDescriptor descriptor = (AssetFileDescriptor)source;
            extractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            break;
         default:
            ByteBufferDataSource dataSource = new ByteBufferDataSource((ByteBuffer)source);
            extractor.setDataSource(dataSource);
      }

   }

   /**
    * No memory is held here, so clearing and trimming have nothing to release.
    */
   @Override
   public void clearMemory() {
   }

   @Override
   public void putFile(final CacheKey key, final DialogHolder writer) {
   }

   /**
    * Behaves exactly like get, allocating a new bitmap each time.
    */
   @Override
   public Bitmap getDirty(final int width, final int height, final Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public void trimMemory(final int level) {
   }

   /**
    * Uses the same source dispatch as initExtractor, this time for the metadata retriever.
    */
   @Override
   public void initRetriever(final MediaMetadataRetriever retriever, final Object source) {
      switch (this.type) {
         case 28:
            AssetFileDescriptor descriptor = (AssetFileDescriptor)source;
            retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            break;
         default:
            ByteBufferDataSource dataSource = new ByteBufferDataSource((ByteBuffer)source);
            retriever.setDataSource(dataSource);
      }

   }

   @Override
   public void onObtainBounds() {
   }

   /**
    * Fetches the registry's UrlModel to InputStream loader and returns it inside a WrappingLoader.
    */
   @Override
   public ModelLoader build(final LoaderRegistry registry) {
      return new WrappingLoader(registry.getLoader(UrlModel.class, InputStream.class), 1);
   }

   /**
    * The cast makes any non-Signal input throw ClassCastException and the call on it makes null
    * throw NullPointerException; every Signal passes.
    */
   @Override
   public boolean test(final Object value) {
      ((Signal)value).getClass();
      return true;
   }

   /**
    * Returns a new list in the registrar's order; unnamed components are added unchanged, while
    * named ones are rebuilt with the same name, interfaces, dependencies, kind and events but a
    * factory built from the name, 4 and the original component.
    */
   public List wrapComponents(final ComponentRegistrar registrar) {
      ArrayList result = new ArrayList();
      Iterator iterator = registrar.getComponents().iterator();

      while(iterator.hasNext()) {
         Component component = (Component)iterator.next();
         String name = component.name;
         Component wrapped = component;
         // Components with a name are rebuilt around a wrapper that carries that name.
         if (name != null) {
            androidx.fragment.app.e_2 factory = new androidx.fragment.app.e_2(name, 4, component);
            int kind = component.kind;
            Set events = component.events;
            Set interfaces = component.interfaces;
            Set dependencies = component.dependencies;
            wrapped = new Component(name, interfaces, dependencies, kind, factory, events);
         }

         result.add(wrapped);
      }

      return result;
   }

   /**
    * First brings the drawable's padding and the two card flags up to date, then sets the shadow
    * view's padding from them.
    */
   public void updateCardPadding(final CardShadow shadow, final float padding) {
      RoundDrawable drawable = (RoundDrawable)((Drawable)shadow.background);
      CardView card = (CardView)shadow.view;
      boolean useCompatPadding = card.getUseCompatPadding();
      boolean preventCornerOverlap = card.getPreventCornerOverlap();
      // Only a real change triggers a bounds update and redraw, so calling this repeatedly with
      // the same values costs nothing.
      if (padding != drawable.padding || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
         drawable.padding = padding;
         drawable.useCompatPadding = useCompatPadding;
         drawable.preventCornerOverlap = preventCornerOverlap;
         drawable.updateBounds(null);
         drawable.invalidateSelf();
      }

      // Without compat padding the view gets no padding at all.
      if (!card.getUseCompatPadding()) {
         shadow.setPadding(0, 0, 0, 0);
      } else {
         // The values are read after the update above, so they reflect the padding just assigned.
         RoundDrawable current = (RoundDrawable)((Drawable)shadow.background);
         float currentPadding = current.padding;
         float radius = current.radius;
         boolean overlap = card.getPreventCornerOverlap();
         // Math.ceil rounds fractional padding up to whole pixels, so a computed 3.2 becomes 4 on
         // both the left and right sides.
         int horizontal = (int)Math.ceil(PaddingCalculator.horizontalPadding(currentPadding, radius, overlap));
         currentPadding = current.padding;
         radius = current.radius;
         overlap = card.getPreventCornerOverlap();
         int vertical = (int)Math.ceil(PaddingCalculator.verticalPadding(currentPadding, radius, overlap));
         // Horizontal padding goes to left and right and vertical padding to top and bottom,
         // keeping the card symmetric.
         shadow.setPadding(horizontal, vertical, horizontal, vertical);
      }
   }
}
