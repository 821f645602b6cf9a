/*
 * A support-library edit text created from a context alone, adding no behaviour of its own.
 */
package lordelia.com.people.util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;

public class ExcludeSpechars extends AppCompatEditText {

    public ExcludeSpechars(Context context) {
        super(context);
    }

}
