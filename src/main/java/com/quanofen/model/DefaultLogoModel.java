/*
 * Three requests fetch lists of default image strings from the same image-repository endpoint.
 * They differ only in the name body parameter: userLogo, groupLogo or activityLogo. Each one posts
 * a JSON body built from that parameter and parses a ResponseJson of a string list. A missing data
 * field becomes an empty list. No schedulers are applied here, so callers add threading, for
 * example through the BaseModel subscribe helpers.
 */
package com.quanofen.model;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import unnamed.TypeHolder;

public class DefaultLogoModel extends BaseModel {

    /**
     * Requests the list stored under name userLogo.
     */
    public static Observable<List<String>> getDefaultUserLogo() {
        return RestRequest.<List<String>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeHolder<ResponseJson<List<String>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_getimagerepository)
                .addBodyParam("name", "userLogo")
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<List<String>>, List<String>>() {
                    @Override
                    public List<String> call(ResponseJson<List<String>> json) {
                        // Null data becomes a new empty ArrayList, so subscribers always receive a
                        // list and never null.
                        return json.getData() == null ? Lists.<String>newArrayList() : json.getData();
                    }
                })
                ;
    }

    /**
     * Same request as getDefaultUserLogo with name groupLogo.
     */
    public static Observable<List<String>> getDefaultGroupLogo() {
        return RestRequest.<List<String>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeHolder<ResponseJson<List<String>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_getimagerepository)
                .addBodyParam("name", "groupLogo")
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<List<String>>, List<String>>() {
                    @Override
                    public List<String> call(ResponseJson<List<String>> json) {
                        return json.getData() == null ? Lists.<String>newArrayList() : json.getData();
                    }
                })
                ;
    }

    /**
     * Same request with name activityLogo.
     */
    public static Observable<List<String>> getDefaultActivityLogoLogo() {
        return RestRequest.<List<String>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeHolder<ResponseJson<List<String>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_getimagerepository)
                .addBodyParam("name", "activityLogo")
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<List<String>>, List<String>>() {
                    @Override
                    public List<String> call(ResponseJson<List<String>> json) {
                        // Same null-to-empty-list rule as the other two requests.
                        return json.getData() == null ? Lists.<String>newArrayList() : json.getData();
                    }
                })
                ;
    }
}
