package galteria.interfaces;

import android.content.res.Resources;

import galteria.views.DeliverAllHomeActivity;

/**
 * Implemented by the home activity so that its fragments can reach it and its resources.
 */
public interface ActivityListener {

    DeliverAllHomeActivity getInstance();

    Resources getRes();
}
