package com.melvatec.yxy.yxl.activity;

import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.brarenor.project.yxy.api.constants.article.FixedArticle;

//咨询须知: opened for result by FaceActivity and ReservationActivity, which re-enable their inputs on return
public class AdvisoryActivity extends FixedArticleActivity {
	@Override
	protected String getTitleName() {
		return "咨询须知";
	}

	@Override
	protected String getFixedArticleId() {
		// Users bound to an enterprise read the EAP version of the service notice.
		String organizationId = GMZSharedPreference.getOrganizationId(this);
		// A null, empty or whitespace-only id counts as not bound, and those users get the
		// standard notice.
		if (organizationId != null && !organizationId.trim().equals("")) {
			return FixedArticle.CONSULTATION_SERVICE_EAP;
		}
		return FixedArticle.CONSULTATION_SERVICE;
	}
}
