package galteria.datamodels.ratings.issueslist;

import j.g.c.d0.b;

public class FoodIssueModelList {


    /**
     * id : 16
     * name : test
     */
    @b("id")
    private int id;
    @b("name")
    private String issue;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public FoodIssueModelList() {
    }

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
}
