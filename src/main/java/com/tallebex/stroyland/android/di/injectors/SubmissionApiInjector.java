/*
 * Fills the injected members of an existing SubmissionApi;
 * PresenterInjector.createSubmissionComponent returns this component when given a NetworkModule3.
 */
package com.tallebex.stroyland.android.di.injectors;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi;

public interface SubmissionApiInjector {
    void injectSubmissionApi(SubmissionApi submissionApi);
}
