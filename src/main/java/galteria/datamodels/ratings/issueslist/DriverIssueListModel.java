package galteria.datamodels.ratings.issueslist;

import com.google.gson.annotations.SerializedName;

public class DriverIssueListModel {

    /**
     * id : 12
     * name :
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String issue;
    // Starts selected; a tap clears it, and an issue that is not selected is one the user picked.
    private boolean isSelected = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
