/*
 * Saves a quiz time choice whenever the radio selection changes. The checked id picks a value for
 * temp_quiz in the owner's editor, then a short toast on the owner's activity echoes the selected
 * button's text.
 */
package quiz.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.R;

/**
 * Radio group listener of the quiz time options; stores the chosen
 * time in {@code "temp_quiz"}.
 */
public final class QuizTimeRadioListener implements RadioGroup.OnCheckedChangeListener {

    private final DialogFieldHolder owner;
    private final View view;

    public QuizTimeRadioListener(DialogFieldHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button is looked up in the view passed at construction, so checkedId must belong to
        // that view.
        TextView selectedButton = view.findViewById(checkedId);
        SharedPreferences.Editor editor = owner.editor;
        // btnck40, btnck30, btnck20 and btnck10 store 40000, 30000, 20000 and 10000; any other id
        // stores nothing but still shows the toast.
        if (checkedId == R.id.btnck40){
            editor.putInt("temp_quiz", 40000).apply();
        } else if (checkedId == R.id.btnck30){
            editor.putInt("temp_quiz", 30000).apply();
        } else if (checkedId == R.id.btnck20){
            editor.putInt("temp_quiz", 20000).apply();
        } else if (checkedId == R.id.btnck10){
            editor.putInt("temp_quiz", 10000).apply();
        }

        String message = "Selected Radio Button is : " + selectedButton.getText();
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
