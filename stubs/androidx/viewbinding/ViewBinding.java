// Stand-in for androidx.databinding:viewbinding, which no registry here serves: the one interface
// balloon 1.2.7 uses.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
