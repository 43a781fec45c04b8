// Stand-in for the console host framework's component of its tree (the console's navigation).
package com.selnenia.oma.common;

import java.util.List;

public interface IOMAComponent {
    String getName();

    List<IOMAComponent> getChildren();
}
