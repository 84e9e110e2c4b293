package datahelpers;

import android.content.Context;

import app.quiz.database.SignDatabase;
import storage.ExamDatabase;

/**
 * Version A's reader of one road-sign file (ExamDatabase.getSignFileName(id) = "Sign&lt;id&gt;.db"): the
 * same file, folder and schema as version B's SignDatabase (table
 * signs(category, num, image, description); see its top comment). pos is 1-based.
 */
public class PanneauDataHelper {
    public final SignDatabase db;
    public final ExamDatabase storage;

    /**
     * dbName is the sign file, for example "Sign3.db" for id 3.
     */
    public PanneauDataHelper(Context context, String dbName, ExamDatabase storage) {
        this.db = new SignDatabase(context, dbName);
        this.storage = storage;
    }

    /**
     * id selects the category; positions run from 1 to this count.
     */
    public int getSignCount(int id) {
        return db.countSigns(id);
    }

    public byte[] getImage(int id, int pos) {
        return db.getImage(id, pos);
    }

    public String getDescription(int id, int pos) {
        return db.getDescription(id, pos);
    }
}
