/*
 * Carries a customer id, an int score and comment text; the score is stored as given with no range
 * check, and reads as 0 if never set.
 */
package com.dalvolix.broker.model.param;

public class CommentSalesmanParam {
    private String customerId;
    private int score;
    private String comment;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
