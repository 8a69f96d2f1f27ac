/*
 * Shows an alert dialog that lists the given languages as radio buttons, with the currently chosen
 * one preselected. Each button's click listener writes its language into newlyChosenLang, and the
 * OK button reads that field. OK calls back to the target fragment only when a non-empty language
 * different from the original was picked. getInstance must supply the arguments before
 * onCreateDialog reads them, and the target fragment must implement IChooseLanguageListener
 * because it is cast without a check.
 */
package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.fragment.IChooseLanguageListener;

import java.util.ArrayList;

/**
 * Provides dialog for choosing language.
 */
public class ChooseLanguageDialogFragment extends DialogFragment {

    /**
     * TAG for dialog fragment.
     */
    public static final String TAG = ChooseLanguageDialogFragment.class.getName();

    private static final String LANGUAGES_LIST_TAG = "languages";
    private static final String LANGUAGE_CHOSEN_TAG = "chosen_lang";
    /**
     * Starts empty, so pressing OK without clicking any button sends no callback.
     */
    private String newlyChosenLang = "";

    /**
     * Generates new instance of {@link ChooseLanguageDialogFragment}.
     * @param languages List of string - language representation to choose from.
     * @param chosenLanguage String - language representation which one is currently chosen.
     * @return Instance of {@link ChooseLanguageDialogFragment}.
     */
    public static ChooseLanguageDialogFragment getInstance(ArrayList<String> languages, String chosenLanguage) {
        ChooseLanguageDialogFragment toReturn = new ChooseLanguageDialogFragment();
        Bundle b = new Bundle();
        b.putStringArrayList(LANGUAGES_LIST_TAG, languages);
        b.putString(LANGUAGE_CHOSEN_TAG, chosenLanguage);
        toReturn.setArguments(b);
        return toReturn;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.myProfile_contentLanguage)
            .setPositiveButton(R.string.ok, (dialog, id) -> {
                // With "en" originally chosen, clicking "en" and pressing OK does nothing, while
                // clicking "cs" calls onLanguageChosen("cs").
                if (!TextUtils.isEmpty(newlyChosenLang) && !newlyChosenLang.equals(getArguments().getString(LANGUAGE_CHOSEN_TAG))) {
                    IChooseLanguageListener listener = (IChooseLanguageListener) getTargetFragment();
                    listener.onLanguageChosen(newlyChosenLang);
                }
            })
            .setNegativeButton(R.string.basic_cancel, (dialog, id) -> {
                /* No action */
            })
            .setView(createView());

        return builder.create();
    }

    private View createView() {
        ScrollView view = (ScrollView) LayoutInflater.from(getActivity()).inflate(R.layout.radiogroup_choose_language, null);
        RadioGroup radioGroup = ButterKnife.findById(view, R.id.radio_group);
        ArrayList<String> languages = getArguments().getStringArrayList(LANGUAGES_LIST_TAG);
        // When no list was passed, the group stays empty and the dialog still opens.
        if (languages != null) {
            String chosenLang = getArguments().getString(LANGUAGE_CHOSEN_TAG);
            // Ids start at 0 and rise by one per button, so each id equals the language's index.
            // For [en, cs, de] with "cs" chosen, the button with id 1 is checked.
            int id = 0;
            for (String lang : languages) {
                RadioButton btn = new RadioButton(getActivity());
                btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.list_item_size_small)));
                btn.setId(id);
                btn.setPadding((int) getResources().getDimension(R.dimen.medium_gap), 0, 0, 0);
                // The button is added before any check call, so radioGroup.check(id) can find it
                // among the group's children.
                radioGroup.addView(btn);
                // The language is shown as the button's hint, not as its text.
                btn.setHint(lang);
                if (lang.equals(chosenLang)) {
                    btn.setChecked(true);
                    radioGroup.check(id);
                }
                id++;
                // Each lambda keeps its own loop value of lang. Clicking the preselected button
                // stores the original language, which the OK handler then ignores.
                btn.setOnClickListener(v -> newlyChosenLang = lang);
            }
        }
        return view;
    }
}
