/*
 * Lets one class serve as many unrelated callbacks, factories and builders: each instance pairs a
 * `kind` code with an untyped `target`, and every interface method casts `target` to the type it
 * needs before delegating to it. Which constructor is used fixes both values, so a method only
 * works on instances built for it; any other pairing fails with a ClassCastException on the cast.
 * The companion object checks and creates a set of work-tracking tables against a
 * `FrameworkDatabase`, and two fetch methods attach one-shot listeners to fixed paths in a
 * `Database` repo.
 */
package app.delegate

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.o_2
import androidx.fragment.app.d0_2
import androidx.fragment.app.h0_2
import androidx.fragment.app.k0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.u0_2
import api.ApiOptions
import auth.AuthClient
import boundary.BoundaryProxy
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import compat.ToolbarMenuHolder
import core.ListenHandler
import core.ListenProvider
import core.ListenTag
import core.ListenTask
import core.Path
import core.Repo
import core.SyncPoint
import core.SyncTree
import creation.CreationExtras
import creation.ViewModelInitializer
import database.Database
import database.Reference
import encoding.Encoder
import encoding.TransformOptions
import events.Listener
import profile.installer.ValueFactory
import helper.ViewHolderHelper
import helper.WebViewFactory
import holder.ActivityHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import loader.CachedLoader
import loader.FetcherFactory
import loader.ModelCache
import loader.ModelLoader
import loader.ModelLoaderFactory
import loader.MultiLoaderFactory
import loader.UriLoader
import menu.MenuCallback
import menu.MenuHolder
import menu.MenuPresenterCallback
import migration.ValidationResult
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import pool.ArrayPool
import query.QueryParams
import query.QuerySpec
import query.QueryView
import report.ReportListener
import resource.ResourceHolder
import result.ResultCallback
import schema.Column
import schema.ForeignKey
import schema.Index
import schema.TableInfo
import session.AppContextHolder
import session.SessionInitializer
import app.sqlite.FrameworkDatabase
import supply.InstanceSupplier
import text.TextHelper
import validation.TreeVisitor
import validation.Validation
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoBuilders
import viewcompat.ContentInfoCompat
import viewcompat.InsetsListener
import viewcompat.ViewCompatImpl
import viewcompat.ViewSupport
import viewcompat.WindowInsetsCompat

/**
 * The interface methods share no state beyond `kind` and `target`, and they can be called in any
 * order; each one reads `target` afresh, and only onMenuModeChange, onMenuItemSelected and
 * buildLoader branch on `kind`.
 */
class AlertHelper :
    InstanceSupplier,
    ResultCallback,
    InsetsListener,
    zabz,
    MenuPresenterCallback,
    u0_2,
    WebViewFactory,
    MenuCallback,
    ValueFactory,
    ContentInfoBuilder,
    ReportListener,
    FetcherFactory,
    Encoder,
    ModelLoaderFactory,
    ListenProvider,
    TreeVisitor {

    // Selects which of the implemented roles this instance plays.
    @JvmField
    val kind: Int

    /**
     * Set once by a constructor and never reassigned, so the cast each method makes must match the
     * object the chosen constructor stored here.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        // Stores both values as given without checking them, so the caller must pass a `target`
        // whose type matches the methods that will be called for that `kind`.
        this.kind = kind
        this.target = target
    }

    /**
     * With kind 22 the target is `o_2(context, 2)`; with any other kind it is a fresh
     * SharedPreferences editor for the "preferencesJson" file, and nothing here commits or applies
     * it.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        target = when (kind) {
            22 -> o_2(context, 2)
            else -> context.getSharedPreferences("preferencesJson", 4).edit()
        }
    }

    /**
     * Chooses an empty container by kind: 5 gives an ArrayList, 9 gives the LinkedHashSet that
     * unregister expects, 25 gives the ModelCache that buildLoader wraps, and any other code, for
     * example 0, gives the HashSet that snapshotSet reads.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            5 -> ArrayList<Any?>()
            9 -> LinkedHashSet<Any?>()
            25 -> ModelCache(7)
            else -> HashSet<Any?>()
        }
    }

    /**
     * Kind is always 21 here; on API 30 and above the target is a `ViewCompatImpl` whose `view`
     * field is also set after construction, and below 30 it is a `ViewHolderHelper`.
     */
    constructor(view: View) {
        kind = 21
        target = if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewCompatImpl(view, 22)
            controller.view = view
            controller
        } else {
            ViewHolderHelper(view, 22)
        }
    }

    /**
     * The array is kept as is and later searched by q, so its order decides which initializer is
     * checked first.
     */
    constructor(initializers: Array<ViewModelInitializer>) {
        kind = 11
        target = initializers
    }

    constructor(view: TextView) {
        kind = 1
        target = TextHelper(view)
    }

    /**
     * The ContentInfoBuilder methods (setFlags, setLinkUri, setExtras, build) cast this target to
     * a platform `ContentInfo.Builder`, so they apply only to instances from this constructor.
     */
    constructor(data: ClipData?, flags: Int) {
        kind = 20
        target = ContentInfoBuilders.create(data, flags)
    }

    /**
     * Locks on the set itself while wrapping it; the result is a read-only view backed by
     * `target`, so later additions and removals show through, and the lock is held only while the
     * view is made.
     */
    fun snapshotSet(): Set<Any?> {
        synchronized(target as HashSet<Any?>) { return Collections.unmodifiableSet(target as HashSet<Any?>) }
    }

    @Synchronized
    fun unregister(listener: Listener) {
        (target as LinkedHashSet<Listener>).remove(listener)
    }

    companion object {
        /**
         * Volatile so a write from one thread is seen by readers on other threads; nothing in this
         * class assigns it.
         */
        @JvmField
        @Volatile
        var instance: AlertHelper? = null

        /**
         * Checks seven tables in a fixed order (Dependency, WorkSpec, WorkTag, SystemIdInfo,
         * WorkName, WorkProgress, Preference) and returns a failed result at the first mismatch,
         * so later tables are not examined; success needs all seven to match.
         */
        @JvmStatic
        fun validateSchema(db: FrameworkDatabase): ValidationResult {
            // In each Column the first number is the column's place in the primary key (0 when it
            // is not part of the key) and the boolean is true for NOT NULL; here the key is
            // (work_spec_id, prerequisite_id), so the two columns get 1 and 2.
            val dependencyColumns = HashMap<String, Column>(2)
            dependencyColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            dependencyColumns.put("prerequisite_id", Column(2, "prerequisite_id", "TEXT", null, true, 1))
            // Both foreign keys point at WorkSpec.id with CASCADE for update and delete, the same
            // clauses as the Dependency DDL in createAllTables; the set must hold both for the
            // comparison to pass.
            val dependencyForeignKeys = HashSet<ForeignKey>(2)
            dependencyForeignKeys.add(
                ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id"))
            )
            dependencyForeignKeys.add(
                ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id"))
            )
            val dependencyIndices = HashSet<Index>(2)
            dependencyIndices.add(Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")))
            dependencyIndices.add(Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")))
            val dependencyExpected = TableInfo("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices)
            // Reads the table as it really exists in `db`; equality with the expected TableInfo
            // covers columns, foreign keys and indices together.
            val dependencyFound = TableInfo.read(db, "Dependency")
            if (!dependencyExpected.equals(dependencyFound)) {
                // The message puts the expected and found descriptions side by side so a mismatch
                // can be seen without a second query.
                return ValidationResult(
                    false,
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected +
                        "\n Found:\n" + dependencyFound,
                )
            }
            // The capacity of 25 matches the 25 columns put below; only `id` is part of the
            // primary key, so it alone has position 1.
            val workSpecColumns = HashMap<String, Column>(25)
            workSpecColumns.put("id", Column(1, "id", "TEXT", null, true, 1))
            workSpecColumns.put("state", Column(0, "state", "INTEGER", null, true, 1))
            workSpecColumns.put("worker_class_name", Column(0, "worker_class_name", "TEXT", null, true, 1))
            // Passing false here matches the DDL, where this column has no NOT NULL and so may
            // hold NULL.
            workSpecColumns.put("input_merger_class_name", Column(0, "input_merger_class_name", "TEXT", null, false, 1))
            workSpecColumns.put("input", Column(0, "input", "BLOB", null, true, 1))
            workSpecColumns.put("output", Column(0, "output", "BLOB", null, true, 1))
            workSpecColumns.put("initial_delay", Column(0, "initial_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("interval_duration", Column(0, "interval_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("flex_duration", Column(0, "flex_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("run_attempt_count", Column(0, "run_attempt_count", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_policy", Column(0, "backoff_policy", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_delay_duration", Column(0, "backoff_delay_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("period_start_time", Column(0, "period_start_time", "INTEGER", null, true, 1))
            workSpecColumns.put(
                "minimum_retention_duration",
                Column(0, "minimum_retention_duration", "INTEGER", null, true, 1),
            )
            workSpecColumns.put("schedule_requested_at", Column(0, "schedule_requested_at", "INTEGER", null, true, 1))
            workSpecColumns.put("run_in_foreground", Column(0, "run_in_foreground", "INTEGER", null, true, 1))
            workSpecColumns.put("out_of_quota_policy", Column(0, "out_of_quota_policy", "INTEGER", null, true, 1))
            // Also nullable, unlike the other INTEGER flag columns around it, which are all NOT
            // NULL.
            workSpecColumns.put("required_network_type", Column(0, "required_network_type", "INTEGER", null, false, 1))
            workSpecColumns.put("requires_charging", Column(0, "requires_charging", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_device_idle", Column(0, "requires_device_idle", "INTEGER", null, true, 1))
            workSpecColumns.put(
                "requires_battery_not_low",
                Column(0, "requires_battery_not_low", "INTEGER", null, true, 1),
            )
            workSpecColumns.put(
                "requires_storage_not_low",
                Column(0, "requires_storage_not_low", "INTEGER", null, true, 1),
            )
            workSpecColumns.put(
                "trigger_content_update_delay",
                Column(0, "trigger_content_update_delay", "INTEGER", null, true, 1),
            )
            workSpecColumns.put(
                "trigger_max_content_delay",
                Column(0, "trigger_max_content_delay", "INTEGER", null, true, 1),
            )
            workSpecColumns.put("content_uri_triggers", Column(0, "content_uri_triggers", "BLOB", null, false, 1))
            // WorkSpec has no foreign keys of its own; it is the table that the other six tables'
            // keys point to.
            val workSpecForeignKeys = HashSet<ForeignKey>(0)
            val workSpecIndices = HashSet<Index>(2)
            // Index names and columns must match the CREATE INDEX statements in createAllTables
            // exactly, or the comparison fails.
            workSpecIndices.add(
                Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at"))
            )
            workSpecIndices.add(Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")))
            val workSpecExpected = TableInfo("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices)
            val workSpecFound = TableInfo.read(db, "WorkSpec")
            if (!workSpecExpected.equals(workSpecFound)) {
                return ValidationResult(
                    false,
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected +
                        "\n Found:\n" + workSpecFound,
                )
            }
            // Composite key (tag, work_spec_id) gives positions 1 and 2, so the same tag can be
            // attached to many work specs.
            val workTagColumns = HashMap<String, Column>(2)
            workTagColumns.put("tag", Column(1, "tag", "TEXT", null, true, 1))
            workTagColumns.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val workTagForeignKeys = HashSet<ForeignKey>(1)
            workTagForeignKeys.add(
                ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id"))
            )
            val workTagIndices = HashSet<Index>(1)
            workTagIndices.add(Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")))
            val workTagExpected = TableInfo("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices)
            val workTagFound = TableInfo.read(db, "WorkTag")
            if (!workTagExpected.equals(workTagFound)) {
                return ValidationResult(
                    false,
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected +
                        "\n Found:\n" + workTagFound,
                )
            }
            // Single-column key on work_spec_id; the expected index set is empty because
            // createAllTables creates no index for this table.
            val systemIdColumns = HashMap<String, Column>(2)
            systemIdColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            systemIdColumns.put("system_id", Column(0, "system_id", "INTEGER", null, true, 1))
            val systemIdForeignKeys = HashSet<ForeignKey>(1)
            systemIdForeignKeys.add(
                ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id"))
            )
            val systemIdIndices = HashSet<Index>(0)
            val systemIdExpected = TableInfo("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices)
            val systemIdFound = TableInfo.read(db, "SystemIdInfo")
            if (!systemIdExpected.equals(systemIdFound)) {
                return ValidationResult(
                    false,
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected +
                        "\n Found:\n" + systemIdFound,
                )
            }
            val workNameColumns = HashMap<String, Column>(2)
            workNameColumns.put("name", Column(1, "name", "TEXT", null, true, 1))
            workNameColumns.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val workNameForeignKeys = HashSet<ForeignKey>(1)
            workNameForeignKeys.add(
                ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id"))
            )
            val workNameIndices = HashSet<Index>(1)
            workNameIndices.add(Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")))
            val workNameExpected = TableInfo("WorkName", workNameColumns, workNameForeignKeys, workNameIndices)
            val workNameFound = TableInfo.read(db, "WorkName")
            if (!workNameExpected.equals(workNameFound)) {
                return ValidationResult(
                    false,
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected +
                        "\n Found:\n" + workNameFound,
                )
            }
            // Same shape as SystemIdInfo: keyed by work_spec_id, one cascading foreign key, and no
            // index.
            val progressColumns = HashMap<String, Column>(2)
            progressColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            progressColumns.put("progress", Column(0, "progress", "BLOB", null, true, 1))
            val progressForeignKeys = HashSet<ForeignKey>(1)
            progressForeignKeys.add(
                ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id"))
            )
            val progressIndices = HashSet<Index>(0)
            val progressExpected = TableInfo("WorkProgress", progressColumns, progressForeignKeys, progressIndices)
            val progressFound = TableInfo.read(db, "WorkProgress")
            if (!progressExpected.equals(progressFound)) {
                return ValidationResult(
                    false,
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + progressExpected +
                        "\n Found:\n" + progressFound,
                )
            }
            // Standalone key/value table: no foreign keys, no index, and long_value may be NULL.
            val preferenceColumns = HashMap<String, Column>(2)
            preferenceColumns.put("key", Column(1, "key", "TEXT", null, true, 1))
            preferenceColumns.put("long_value", Column(0, "long_value", "INTEGER", null, false, 1))
            val preferenceForeignKeys = HashSet<ForeignKey>(0)
            val preferenceIndices = HashSet<Index>(0)
            val preferenceExpected =
                TableInfo("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices)
            val preferenceFound = TableInfo.read(db, "Preference")
            if (!preferenceExpected.equals(preferenceFound)) {
                return ValidationResult(
                    false,
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected +
                        "\n Found:\n" + preferenceFound,
                )
            }
            // Reached only after all seven comparisons have matched.
            return ValidationResult(true, null)
        }

        /**
         * Every statement uses IF NOT EXISTS, so calling this again leaves existing tables and
         * indices untouched, including ones whose shape differs; validateSchema is what detects
         * such differences.
         */
        @JvmStatic
        fun createAllTables(db: FrameworkDatabase) {
            // Dependency is created before WorkSpec, which its foreign keys reference; SQLite
            // accepts a reference to a table that does not exist yet and only checks it when rows
            // change.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // INSERT OR REPLACE keeps a single row under the fixed id, so each call overwrites the
            // stored identity hash instead of adding another row.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }
    }

    /**
     * Always throws; this factory builds view models only through q, which receives the
     * CreationExtras.
     */
    override fun a(modelClass: Class<*>): ViewModel {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  " + "This Factory requires `CreationExtras` to be passed into `create` method."
        )
    }

    /**
     * Forwards the close to the target's `closeActionMenu` with the menu that closed; the
     * all-menus flag is not used.
     */
    override fun onCloseMenu(menu: MenuHolder, allMenusAreClosing: Boolean) {
        (target as ToolbarMenuHolder).closeActionMenu(menu)
    }

    /**
     * Builds the platform ContentInfo from the target builder and wraps it first in an
     * ActivityHolder and then in a ContentInfoCompat.
     */
    override fun build(): ContentInfoCompat {
        return ContentInfoCompat(ActivityHolder((target as ContentInfo.Builder).build()))
    }

    /**
     * Kind 16 forwards to the ActionMenuView's `v` callback when it is set; every other kind
     * treats the target as a Toolbar.
     */
    override fun onMenuModeChange(menu: MenuHolder) {
        when (kind) {
            16 -> {
                (target as ActionMenuView).v?.onMenuModeChange(menu)
            }
            else -> {
                val toolbar = target as Toolbar
                // The loop below runs only when the presenter is missing or not showing; when it
                // is showing, nothing is notified.
                val presenter = toolbar.a.u
                if (presenter == null || !presenter.isShowing()) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so entries added or
                    // removed during the loop take effect only on the next call.
                    for (entry in toolbar.H.c as CopyOnWriteArrayList<d0_2>) {
                        entry.a.s()
                    }
                }
            }
        }
    }

    /**
     * The raw object from the factory is wrapped by BoundaryProxy so that it can be used through
     * the WebViewProviderBoundaryInterface type.
     */
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        return BoundaryProxy.wrap(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view),
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Turns a map of permission name to granted flag into parallel arrays; for example {"CAMERA":
     * true, "MICROPHONE": false} gives permissions ["CAMERA", "MICROPHONE"] and grantResults [0,
     * -1].
     */
    override fun onResult(result: Any?) {
        val map = result as Map<String, *>
        // Keys and values are read from the same unchanged map, so index i of both arrays refers
        // to the same entry.
        val permissions = map.keys.toTypedArray()
        val grants = ArrayList(map.values)
        val grantResults = IntArray(grants.size)
        for (index in grants.indices) {
            grantResults[index] = if (grants[index] as Boolean) 0 else -1
        }
        val fragmentManager = target as k0_2
        // Each result consumes the oldest pending request; if none is queued, the result is only
        // logged and then dropped.
        val request = fragmentManager.C.pollFirst() as h0_2?
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this)
        } else {
            val who = request.a
            // The fragment is looked up by the id stored in the request; if it is no longer found,
            // the result is logged rather than delivered.
            val fragment = fragmentManager.c.w(who)
            if (fragment == null) {
                Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who)
            } else {
                fragment.onRequestPermissionsResult(request.b, permissions, grantResults)
            }
        }
    }

    /**
     * Only the query and onComplete reach the task; `tag` and `hashHandler` are ignored, and the
     * work runs whenever the Repo runs its scheduled tasks.
     */
    override fun startListening(query: QuerySpec, tag: ListenTag?, hashHandler: ListenHandler?, onComplete: ListenHandler?) {
        val task = ListenTask(this, query, onComplete)
        (target as Repo).schedule(task)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoBuilders.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * Builds a new ResourceHolder on each call from the target's `c` and `d_3` values, cast to
     * ApiOptions and AuthClient.
     */
    override fun get(): Any {
        return (target as com.google.android.gms.common.api.internal.c0_2).let {
            ResourceHolder(
                it.c as ApiOptions,
                it.d_3 as AuthClient,
            )
        }
    }

    /**
     * Wrapped the same way as createWebView so the statics object can be used through its boundary
     * interface.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxy.wrap(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics(),
        ) as StaticsBoundaryInterface
    }

    /**
     * Always returns true; when the window has no callback, nobody is told that the menu opened.
     */
    override fun onOpenSubMenu(menu: MenuHolder): Boolean {
        return with(target as ToolbarMenuHolder) {
            window.callback?.onMenuOpened(108, menu)
            true
        }
    }

    /**
     * All reads and writes of the target happen between `m.lock()` and `m.unlock()`, and the
     * finally block releases the lock even if a callback throws.
     */
    override fun i(cause: Int) {
        (target as com.google.android.gms.common.api.internal.a_2).let {
            it.m.lock()
            try {
                // Trace: when `l` is false, `k` is set and `k.m()` returns true, `l` becomes true
                // and the cause goes to `d.onConnectionSuspended`; the next call then finds `l`
                // true, takes the else branch, clears `l` and passes the cause to `a_2.h`.
                if (!it.l && it.k != null && it.k!!.m()) {
                    it.l = true
                    it.d.onConnectionSuspended(cause)
                } else {
                    it.l = false
                    com.google.android.gms.common.api.internal.a_2.h(it, cause)
                }
            } finally {
                it.m.unlock()
            }
        }
    }

    /**
     * Keeps the insets only when the bar fits system windows, otherwise keeps null, and returns
     * the incoming insets unchanged, so they are not consumed here.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (target as AppBarLayout).let {
            val animatorMap = ViewSupport.animatorMap
            val appliedInsets =
                if (it.fitsSystemWindows) {
                    insets
                } else {
                    null
                }
            // Objects.equals treats two nulls as equal, so repeated insets, or repeated null,
            // cause no new layout pass.
            if (!Objects.equals(it.h, appliedInsets)) {
                it.h = appliedInsets
                // The view skips drawing when `v` is null or the top inset is not positive; for
                // example, with a top inset of 0 it skips drawing.
                it.setWillNotDraw(it.v == null || it.topInset <= 0)
                it.requestLayout()
            }
        }
        return insets
    }

    override fun setFlags(flags: Int) {
        ContentInfoBuilders.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * The first bundle is stored as the same object; later non-null bundles are merged into it
     * with putAll, where a repeated key takes the newer value: {"a":1} merged with {"a":2,"b":3}
     * gives {"a":2,"b":3}.
     */
    override fun l(bundle: Bundle?) {
        (target as com.google.android.gms.common.api.internal.a_2).let {
            it.m.lock()
            try {
                if (it.i == null) {
                    it.i = bundle
                } else if (bundle != null) {
                    it.i!!.putAll(bundle)
                }
                // After merging, the stored result is set to `ConnectionResult.f` and `a_2.i`
                // runs, still while the lock is held.
                it.j = ConnectionResult.f
                com.google.android.gms.common.api.internal.a_2.i(it)
            } finally {
                it.m.unlock()
            }
        }
    }

    /**
     * For kind 16 with a listener `A` set, the listener must be a ViewHolderHelper whose owner is
     * a Toolbar; `any` stops at the first entry whose `a.o()` returns true and returns true.
     */
    override fun onMenuItemSelected(menu: MenuHolder, item: MenuItem): Boolean {
        when (kind) {
            16 -> {
                (target as ActionMenuView).A?.let { listener ->
                    return (((listener as ViewHolderHelper).owner as Toolbar).H.c as CopyOnWriteArrayList<d0_2>)
                        .any { entry -> entry.a.o() }
                }
                // Also reached when `A` is null; every other kind returns false at once.
                return false
            }
            else -> {
                return false
            }
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Passes the uri and the target ContentResolver straight to the fetcher; no data is read here.
     */
    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2<ParcelFileDescriptor> {
        return com.bumptech.glide.load.data.n_2(1, uri, target as ContentResolver)
    }

    /**
     * Completes the task with a null result; TaskCompletionSource.setResult throws if the task
     * already has a result, so this must run once per source.
     */
    override fun onSuccess() {
        (target as TaskCompletionSource<Void>).setResult(null)
    }

    /**
     * Stops listening for the point at `path`: a non-root path that has a complete view stops only
     * that view's query, while the root path, or a point with no complete view, stops every query
     * view it holds.
     */
    override fun visit(path: Path, value: Any?, accumulator: Any?): Any? {
        (value as SyncPoint).let {
            val syncTree = target as SyncTree
            if (!path.isEmpty() && it.hasCompleteView()) {
                val query = it.getCompleteView().query
                val provider = syncTree.listenProvider
                val listenQuery = SyncTree.queryForListening(query)
                // Tags are removed before the provider is told to stop, in both branches; the
                // accumulator is ignored and the result is always null.
                syncTree.removeTags(query)
                provider.stopListening(listenQuery)
            } else {
                for (view in it.getQueryViews() as ArrayList<QueryView>) {
                    val query = view.query
                    val provider = syncTree.listenProvider
                    val listenQuery = SyncTree.queryForListening(query)
                    syncTree.removeTags(query)
                    provider.stopListening(listenQuery)
                }
            }
            return null
        }
    }

    /**
     * Scans every initializer without stopping at the first match, so a repeated model class
     * invokes `k0_2.d` once for each match and keeps the last result.
     */
    override fun q(modelClass: Class<*>, extras: CreationExtras): ViewModel {
        val initializers = target as Array<ViewModelInitializer>
        var viewModel: ViewModel? = null
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                viewModel = androidx.lifecycle.k0_2.d.invoke(extras) as ViewModel
            }
        }
        if (viewModel == null) {
            // With no matching initializer the message ends with the class name, for example "No
            // initializer set for given class com.example.MainViewModel".
            throw IllegalArgumentException("No initializer set for given class ".plus(modelClass.name))
        }
        return viewModel
    }

    /**
     * Copies the whole stream into `file` and returns true only after the last write and the close
     * succeed; an IOException gives false. The input stream is not closed here, so the caller
     * still owns it.
     */
    override fun encode(data: Any, file: File, options: TransformOptions): Boolean {
        val input = data as InputStream
        val pool = target as ArrayPool
        // A 65536-byte array is taken from the pool and handed back in finally, so the buffer is
        // reused across calls instead of being allocated each time.
        val buffer = pool.get(ByteArray::class.java, 65536) as ByteArray
        var result = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                // A read of -1 means end of stream; a read of 0 bytes writes nothing and loops
                // again.
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            // Closing inside the try means a failed flush on close counts as an error and leaves
            // the result false.
            output.close()
            result = true
        } catch (e: IOException) {
            // The failure is logged only when the "StreamEncoder" tag is loggable at level 3;
            // otherwise it is silent and only the false result reports it.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Runs on both paths; after a successful close, closing a FileOutputStream again has
            // no effect, and errors from this second close are ignored.
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            pool.put(buffer)
        }
        return result
    }

    /**
     * Kind 25 wraps the ModelCache created by the kind constructor; every other kind gives a
     * UriLoader that uses this instance as its factory.
     */
    override fun buildLoader(factory: MultiLoaderFactory): ModelLoader {
        return when (kind) {
            25 -> CachedLoader(target as ModelCache, 1)
            else -> UriLoader(this)
        }
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoBuilders.setExtras(target as ContentInfo.Builder, extras)
    }

    /**
     * Stores the result under the same lock as l and i, then runs `a_2.i` before the lock is
     * released.
     */
    override fun v(result: ConnectionResult) {
        (target as com.google.android.gms.common.api.internal.a_2).let {
            it.m.lock()
            try {
                it.j = result
                com.google.android.gms.common.api.internal.a_2.i(it)
            } finally {
                it.m.unlock()
            }
        }
    }

    override fun stopListening(query: QuerySpec?) {}

    /**
     * `ensureRepo` must run before `repo` is read; because the root is empty, the key is checked
     * with the root-path rule before the "link_data" child is built.
     */
    fun fetchLinkData() {
        val database = Database.getInstance()
        database.ensureRepo()
        val repo = database.repo
        val root = Path.EMPTY
        val params = QueryParams.DEFAULT
        if (root.isEmpty()) {
            Validation.checkRootPath("link_data")
        } else {
            Validation.checkPath("link_data")
        }
        val child = root.child(Path("link_data"))
        // A single listener receives the value at "link_data" once, delivered to an ActivityHolder
        // wrapping this instance with code 11.
        Reference(repo, child).addSingleListener(ActivityHolder(this, 11))
    }

    /**
     * Same steps as fetchLinkData, but for the "Data_CMT_ads" key, with the result delivered to a
     * ViewHolderHelper with code 15.
     */
    fun fetchCmtAdsData() {
        val database = Database.getInstance()
        database.ensureRepo()
        val repo = database.repo
        val root = Path.EMPTY
        val params = QueryParams.DEFAULT
        if (root.isEmpty()) {
            Validation.checkRootPath("Data_CMT_ads")
        } else {
            Validation.checkPath("Data_CMT_ads")
        }
        val child = root.child(Path("Data_CMT_ads"))
        Reference(repo, child).addSingleListener(ViewHolderHelper(this, 15))
    }

    /**
     * The target must be a ViewHolderHelper whose owner is an AppContextHolder; each call builds a
     * new SessionInitializer from that holder's context.
     */
    override fun createInstance(): Any {
        return (target as ViewHolderHelper).let { SessionInitializer((it.owner as AppContextHolder).context) }
    }
}
