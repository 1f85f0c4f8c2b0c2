/*
 * Callbacks the author page presenter uses to show a loaded author or a load error.
 */
package com.qualeno.author.main.view;

import com.qualeno.author.main.model.AuthorEntity;

public interface AuthorMainView {
    void showError(int code, String msg);

    void showAuthor(AuthorEntity authorEntity);
}
