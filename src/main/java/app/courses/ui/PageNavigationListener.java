/*
 * Steps the course viewer one page forward or back by changing the activity's currentPage field
 * directly, then reloads that page's image and sets the title to "current/total". Pages run from 1
 * to pageCount, and a step past either end shows a toast and changes nothing. Each listener is
 * fixed to one direction, so the viewer needs one instance per button.
 */
package app.courses.ui;

import android.view.View;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;

public final class PageNavigationListener implements View.OnClickListener {
     public final int direction;
    public final Activity_coursview activity;

    public PageNavigationListener(Activity_coursview activity, int direction) {
        this.direction = direction;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        Activity_coursview activity = this.activity;
        // direction 0 moves forward, any other value moves back
        switch(direction)
        {
            case 0:
                // Forward moves only while below the last page: on page 4 of 5 a tap goes to 5 and
                // shows "5/5", and a further tap only shows the toast.
                if (activity.currentPage < activity.pageCount) {
                    activity.currentPage = (activity.currentPage + 1);
                    // currentPage is updated before the image loads, so the loader and the title
                    // both see the new page.
                    activity.loadPageImage(activity.currentPage);
                    String pageText = (activity.currentPage + "/" + activity.pageCount);
                    activity.titleView.setText(pageText);
                } else {
                    try {
                        // A failure to show the toast is printed and ignored, leaving the page
                        // unchanged.
                        Toast.makeText(view.getContext(), "انتهى عدد الصفحات ", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return;
            default:

                // Back stops at page 1: from page 2 a tap shows "1/5", and from page 1 only the
                // toast appears.
                if (activity.currentPage > 1) {
                    activity.currentPage = (activity.currentPage - 1);
                    activity.loadPageImage(activity.currentPage);
                    String pageText = (activity.currentPage + "/" + activity.pageCount);
                    activity.titleView.setText(pageText);
                } else {
                    try {
                        Toast.makeText(view.getContext(), "انت في الصفحة الأولى", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return;
        }
    }


}
