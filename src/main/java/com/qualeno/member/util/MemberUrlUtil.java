package com.qualeno.member.util;

import com.qualeno.helper.utils.UriUtils;

/**
 * The link completion the member channel screens call: UriUtils.formatUrl under the name they
 * import (a link without a scheme gets https).
 */
public class MemberUrlUtil extends UriUtils {
}
