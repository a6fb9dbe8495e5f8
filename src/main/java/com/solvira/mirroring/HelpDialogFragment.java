/*
 * Shows a help dialog with a text resource and an animated image resource. newInstance stores both
 * resource IDs in the fragment's arguments, and onCreateView reads them back to fill the layout,
 * starts the animation and wires the dismiss button.
 */
package com.solvira.mirroring;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpDialogFragment extends DialogFragment {

    private static String PARAM_ID_TEXT = "id_help_text";
    private static String PARAM_ID_ANIMATION = "id_help_animation";
    int nResourceText = 0;
    int nResourceImageAnimation = 0;

    /**
     * Passing the IDs through the arguments bundle means a fragment recreated by the system keeps
     * the same content.
     */
    public static HelpDialogFragment newInstance(int resourceText, int resourceImageAnimation) {
        HelpDialogFragment f = new HelpDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_ID_TEXT, resourceText);
        args.putInt(PARAM_ID_ANIMATION, resourceImageAnimation);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_help_dialog, container, false);

        getDialog().setTitle(getResources().getString(R.string.app_name));

        ImageView animationHelp = (ImageView) rootView.findViewById(R.id.imageHelpAnim);

        // An ID of 0, or a missing argument, leaves the layout's default text or image in place.
        nResourceText = getArguments().getInt(PARAM_ID_TEXT, 0);
        if (nResourceText != 0) {
            TextView helpText = (TextView) rootView.findViewById(R.id.title);
            helpText.setText(nResourceText);
        }

        nResourceImageAnimation = getArguments().getInt(PARAM_ID_ANIMATION, 0);
        if (nResourceImageAnimation != 0) {
            animationHelp.setImageResource(nResourceImageAnimation);
        }

        // The cast requires the image, whether supplied or left at the layout's default, to be an
        // AnimationDrawable; any other drawable throws ClassCastException.
        AnimationDrawable makeAnimation = (AnimationDrawable) animationHelp.getDrawable();
        // Calling setVisible with restart set to true resets the animation to its first frame
        // before start runs it.
        makeAnimation.setVisible(false, true);
        makeAnimation.start();

        Button dismiss = (Button) rootView.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
}
