// Stand-in for androidx.viewbinding.ViewBinding, which no registry here serves: a generated
// binding of a layout, holding its root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
