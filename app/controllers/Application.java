/*
 * Play controller whose index action renders its default template.
 */
package controllers;

import play.mvc.Controller;

public class Application extends Controller {

    public static void index() {
        render();
    }

}
