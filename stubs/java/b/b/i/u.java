/* Stand-in for the shrunk AppCompatSeekBar (b.b.i.u): the framework SeekBar. */
package b.b.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class u extends SeekBar {

    public u(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
