// Stand-in for the console host framework's data-area page: answers XML that the host renders with its view.
package com.selnenia.oma.webplugins;

public abstract class OMADataAreaWebPlugin extends OMAWebPlugin {
}
