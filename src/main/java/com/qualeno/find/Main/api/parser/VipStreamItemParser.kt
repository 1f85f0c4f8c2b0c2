/*
 * Chooses the model class for a stream resource from its type. "live" maps to the live entity, and
 * any other value, null included, maps to the article entity.
 */
package com.qualeno.find.Main.api.parser

import android.os.Parcelable
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity
import com.qualeno.find.Main.model.VipUpdateStreamLiveEntity

class VipStreamItemParser {

    /**
     * Makes the same choice as parseItem but returns the class without parsing anything.
     */
    fun resolveClass(type: String?): Class<*> {
        return if (TextUtils.equals(type, "live")) {
            VipUpdateStreamLiveEntity::class.java
        } else {
            VipUpdateStreamArticleEntity::class.java
        }
    }

    /**
     * The parsed entity is returned as a Parcelable, so callers must cast it back to the live or
     * article type.
     */
    fun parseItem(type: String?, json: String?): Parcelable {
        if (TextUtils.equals(type, "live")) {
            return JSON.parseObject(json, VipUpdateStreamLiveEntity::class.java)
        } else {
            return JSON.parseObject(json, VipUpdateStreamArticleEntity::class.java)
        }
    }
}
