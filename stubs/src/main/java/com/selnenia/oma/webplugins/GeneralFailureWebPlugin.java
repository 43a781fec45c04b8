// Stand-in for the console host's own general failure page (GeneralFailureWebPlugin), where a failed upload
// sends the user: answers the parameters it is given (reason, caller) as XML, as FailureWebPlugin does.
package com.selnenia.oma.webplugins;

public class GeneralFailureWebPlugin extends FailureWebPlugin {
}
