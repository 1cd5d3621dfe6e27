// Stands in for the Cardinal Commerce 3-D Secure SDK's challenge data (the ACS's CRes, passed to the
// challenge screens as the "StepUpData" extra); the SDK is not served here and the real class name is not
// known, so it is named after that extra. d, f, j2 and n2 keep the shrunk names the tree's code reads.
package com.cardinalcommerce.shared.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StepUpData implements Serializable {
    /** acsUiType: "01" text, "02" single select, "03" multi select, "04" out of band, "05" HTML. */
    public String d;
    /** challengeCompletionInd: "N" while the challenge goes on. */
    public String f;
    /** transStatus: "Y" or "N" once the ACS has decided. */
    public String j2;
    /** whitelistingInfoText: when present the screen offers the whitelisting check box. */
    public String n2;
    public String challengeInfoText;
    public String resendInformationLabel;
    public String whyInfoLabel;
    public String whyInfoText;
    public String expandInfoLabel;
    public String expandInfoText;
    /** challengeSelectInfo: the options of a select challenge. */
    public List<SelectOption> selectInfo = new ArrayList<>();
    /** acsHTML: the page of an HTML challenge. */
    public String acsHTML;
}
