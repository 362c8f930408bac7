/*
 * Holds the activity given at construction and hands out the API objects used with it. The
 * activity getter returns the same stored reference on every call, while each provide method
 * builds a new instance each time it runs, so a caller that wants one shared object must keep it
 * itself.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.StroylandApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi;
import com.tallebex.stroyland.android.ui.activities.BaseActivity;

public final class ActivityModule {
   private final BaseActivity activity;

   public ActivityModule(int i, BaseActivity baseActivity) {
      this.activity = baseActivity;
   }

   public final BaseActivity getActivity() {
      return this.activity;
   }

   public final StroylandApi provideStroylandApi() {
      return new StroylandApi();
   }

   public final AplautApi provideAplautApi() {
      return new AplautApi();
   }

   public final SubmissionApi provideSubmissionApi() {
      return new SubmissionApi();
   }
}
