// Stand-in for Firebase JobDispatcher's JobParameters (not served by Maven Central): what a
// running job is told about itself.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    String getTag();

    Bundle getExtras();
}
