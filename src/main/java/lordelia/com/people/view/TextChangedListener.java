package lordelia.com.people.view;

import android.text.TextWatcher;

/**
 * TextWatcher with empty beforeTextChanged/onTextChanged, so users override only afterTextChanged.
 */
public abstract class TextChangedListener implements TextWatcher {

    /**
     * afterTextChanged stays abstract, so subclasses must still implement it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
