/*
 * Serves several list screens from one adapter class; the integer mode fixed at construction
 * decides item count, row layout, binding and tap listener. Counts and data are read from the host
 * activity's fields on each call, so the host must be the activity that matches the mode. Modes 4
 * and 5 hand counting, creation and binding to QuizRows. Modes 0 to 3 inflate XML rows into the ui
 * view holders, fill them from preferences, file storage and databases, and attach an
 * IndexedClickListener carrying the row's position.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;
import com.bumptech.glide.UiHelpers;

import java.util.Arrays;
import java.util.List;

import app.courses.ui.CoursViewHolder;
import app.quiz.database.SignDatabase;
import app.ui.DetailViewHolder;
import app.ui.SimpleViewHolder;
import app.ui2.RowImageViewHolder;

/**
 * Version A's list adapter; its mode picks the screen it serves and the rows it shows:
 * 0 (the one-argument Activity_Infraction constructor) the five infraction categories,
 * 1 the infractions of one category (Activity_Infraction_View), 2 the road-sign categories
 * (Activity_panneaux), 3 the signs of one category (Activity_panneaux_view). Row taps go to
 * IndexedClickListener with the same mode.
 */
public class PanneauAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode for the infraction categories; IndexedClickListener uses the same value as its case for
     * them.
     */
    public static final int INFRACTIONS = 0;
    public final Activity host;
    public final int mode;

    public PanneauAdapter(Activity_Infraction host) {
        this(host, INFRACTIONS);
    }

    /** Version A's quiz series list (mode 5, rows in QuizRows). */
    public PanneauAdapter(com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_list_Activity host) {
        this(host, QuizRows.QUIZ_LIST);
    }

    /**
     * General constructor; the mode must match the host type, because getItemCount and
     * onBindViewHolder cast the host by mode.
     */
    public PanneauAdapter(Activity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    /** notifyItemChanged, as the list screens call it after a download. */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of one adapter shares one view type, the mode, which onCreateViewHolder
        // switches on.
        return mode;
    }

    @Override
    public int getItemCount() {
        // Counts are read fresh from the host on each call, so a changed count shows after the
        // next notify call.
        switch (mode) {
            case INFRACTIONS:
                return ((Activity_Infraction) host).categoryCount;
            case 1:
                return ((Activity_Infraction_View) host).infractionCount;
            case 2:
                return ((Activity_panneaux) host).signCount;
            case 3:
                return ((Activity_panneaux_view) host).signCount;
            case QuizRows.HOME:
            case QuizRows.QUIZ_LIST:
                return QuizRows.count(this);
            default:
                // Any other mode gives an empty list.
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case QuizRows.HOME:
            case QuizRows.QUIZ_LIST:
                // The quiz tiles are built in code, with no layout file.
                return QuizRows.create(this, parent);
            case INFRACTIONS: {
                view = inflater.inflate(R.layout.row_infractionlist, parent, false);
                DetailViewHolder holder = new DetailViewHolder(view);
                holder.titleView = view.findViewById(R.id.txttitle_infraction);
                holder.subtitleView = view.findViewById(R.id.txt_infraction_prix);
                holder.detailView = view.findViewById(R.id.txt_num_infraction);
                holder.imageView = view.findViewById(R.id.img_isDow);
                return holder;
            }
            case 1: {
                view = inflater.inflate(R.layout.row_litinfraction, parent, false);
                SimpleViewHolder holder = new SimpleViewHolder(view);
                holder.labelView = view.findViewById(R.id.txt_infraction_lit_numbre);
                holder.valueView = view.findViewById(R.id.txt_infraction_decreption);
                return holder;
            }
            case 2: {
                view = inflater.inflate(R.layout.row_sign, parent, false);
                CoursViewHolder holder = new CoursViewHolder(view);
                holder.titleView = view.findViewById(R.id.textViewsigns);
                holder.thumbnailView = view.findViewById(R.id.imageSign);
                return holder;
            }
            // Covers mode 3 and any other view type.
            default: {
                view = inflater.inflate(R.layout.row_signview, parent, false);
                RowImageViewHolder holder = new RowImageViewHolder(view);
                holder.thumbnail = view.findViewById(R.id.imageViSign);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One-based number shown in the row and used as the id to look up; position 0 is item 1.
        int n = position + 1;
        switch (mode) {
            case QuizRows.HOME:
            case QuizRows.QUIZ_LIST:
                QuizRows.bind(this, holder, position);
                return;
            case INFRACTIONS: {
                Activity_Infraction act = (Activity_Infraction) host;
                DetailViewHolder row = (DetailViewHolder) holder;
                // The lists hold five fixed entries for positions 0 to 4; a higher position throws
                // inside the try and shows up as a toast with the exception message.
                List<String> titles = Arrays.asList("مخالفة من الدرجة 1", "مخالفة من الدرجة 2",
                        "مخالفة من الدرجة 3", "مخالفة من الدرجة 4", "جنحة");
                // The fifth entry has no fixed fine, so its subtitle is empty.
                List<String> fines = Arrays.asList("700 درهم", "500 درهم", "300 درهم", "25 درهم", "");
                try {
                    row.detailView.setText(String.valueOf(n));
                    row.titleView.setText(titles.get(position));
                    row.subtitleView.setText(fines.get(position));
                    // Uses the same preference and default as IndexedClickListener, so the icon
                    // and the tap agree on which file counts as downloaded.
                    String name = act.preferences.getString("Pefix_Infraction", "InfrDatab1.db");
                    // The "not downloaded" icon shows only while the infraction file is missing.
                    row.imageView.setImageResource(R.drawable.ddd);
                    row.imageView.setVisibility(act.fileStorage.getDatabaseFile(name).exists() ? View.INVISIBLE : View.VISIBLE);
                } catch (Exception e) {
                    Toast.makeText(act, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                Activity_Infraction_View act = (Activity_Infraction_View) host;
                SimpleViewHolder row = (SimpleViewHolder) holder;
                row.labelView.setText(String.valueOf(n));
                try {
                    // Description of item n within the category the screen was opened with.
                    row.valueView.setText(act.database.getDescription(act.infractionId, n));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                Activity_panneaux act = (Activity_panneaux) host;
                CoursViewHolder row = (CoursViewHolder) holder;
                // Example: n 3 reads title_sign_3; without a saved value every row gets the same
                // default title.
                row.titleView.setText(act.preferences.getString("title_sign_" + n, "التشوير الطرقي1"));
                String name = act.fileStorage.getSignFileName(n);
                try {
                    // A downloaded category shows getImage(n, 1) from a SignDatabase opened on
                    // that file at each bind; a missing file gets the placeholder icon instead.
                    if (act.fileStorage.getDatabaseFile(name).exists()) {
                        UiHelpers.showImage(new SignDatabase(act, name).getImage(n, 1), row.thumbnailView);
                    } else {
                        row.thumbnailView.setImageResource(R.drawable.ddd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                Activity_panneaux_view act = (Activity_panneaux_view) host;
                ImageView image = ((RowImageViewHolder) holder).thumbnail;
                try {
                    // Image n of the category in signId, taken from the activity's panneauHelper.
                    UiHelpers.showImage(act.panneauHelper.getImage(act.signId, n), image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                // Unknown modes return here and get no click listener.
                return;
        }
        // Only modes 0 to 3 reach this line; quiz rows set their own listeners in QuizRows.bind
        // and return earlier. The bind-time position is stored, not read again at tap time.
        holder.itemView.setOnClickListener(new IndexedClickListener(host, position, mode));
    }
}
