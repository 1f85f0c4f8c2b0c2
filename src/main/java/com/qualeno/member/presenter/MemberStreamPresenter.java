package com.qualeno.member.presenter;

import android.os.Bundle;

/**
 * The member stream's updates (MemberStreamActivity): the paging of ThemeDetailListPresenter, which
 * MemberStreamFragment uses for the same list, under the name the activity calls.
 */
public class MemberStreamPresenter extends ThemeDetailListPresenter {

    public MemberStreamPresenter(Bundle args) {
        super(args);
    }
}
