package com.elveren.sales_assistant.Core.Faq.Model.Entity;

/**
 * One FAQ entry: a question (osc_faq_question: id, question, sort_order) with its answer
 * (osc_faq_answer: answer_id, question_id, answer). Getters return "" for a text never set.
 */
public class SetGetFaqList {
    private int id;
    private int questionId;
    private String question;
    private String answer;
    private int sortOrder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        if (question == null) {
            return "";
        } else {
            return question;
        }
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        if (answer == null) {
            return "";
        } else {
            return answer;
        }
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
