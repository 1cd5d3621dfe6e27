package galteria.datamodels.ratings.issueslist;

import j.g.c.d0.b;

public class DriverIssueListModel {

    /**
     * id : 12
     * name :
     */
    @b("id")
    private int id;
    @b("name")
    private String issue;
    private boolean isSelected;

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
