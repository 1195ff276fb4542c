/*
 * One quiz question from the question list: its title, two options, body text, image address and
 * right option.
 */
package com.zentevio.api;

//-------------------------------------------------------------------------------------------------
// DATA STRUCTURE
//
public class Question {
    public String title = "";
    public String option1 = "";
    public String option2 = "";
    public String content = "";
    public String imageUrl = "";
    /**
     * The right option, 1 or 2.
     */
    public int answer = 0;

}
