/*
 * Builds the dial pad view and wires its keys: one shared listener appends each tapped key's label
 * to the number field, delete trims the field's last character, and the call key starts a call
 * intent for whatever text the field holds. The number field is the only state, and the key,
 * delete and call listeners all read or change it.
 */
package com.app.ioscallscreen;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Dial pad: the digit, * and # keys build the number shown above them, delete takes the last
 * character off and the call key places the call.
 */
public class Keypad_fragment extends Fragment {
    public static Context context;
    TextView number, delete, call;
    /**
     * Ids of the twelve keys that share one listener; their order here does not matter, because
     * each key types its own label.
     */
    int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
            R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_star, R.id.key_hash};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keypad_fragment, null);

        number = (TextView) view.findViewById(R.id.number);
        delete = (TextView) view.findViewById(R.id.delete);
        call = (TextView) view.findViewById(R.id.call_key);

        // Each key's own text is what it types.
        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the tapped key's own text, so what appears in the field is what the key
                // shows.
                number.append(((TextView) v).getText());
            }
        };
        for (int key : keys) {
            view.findViewById(key).setOnClickListener(keyListener);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = number.getText().toString();
                // An empty field is left alone, so delete on nothing does nothing; for example
                // "550*12" becomes "550*1".
                if (typed.length() > 0) {
                    number.setText(typed.substring(0, typed.length() - 1));
                }
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text goes into the tel URI exactly as typed, for example tel:550*1.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.getText()));
                startActivity(intent);
            }
        });

        return view;
    }
}
