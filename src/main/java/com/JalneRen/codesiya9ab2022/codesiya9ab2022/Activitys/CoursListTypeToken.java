package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The Gson type List&lt;Activity_listCours.Cours&gt; that cours.json is read as. */
public class CoursListTypeToken {
    /**
     * getParameterized keeps the element type that a plain List.class would lose to erasure.
     */
    public final Type type = TypeToken.getParameterized(List.class, Activity_listCours.Cours.class).getType();
}
