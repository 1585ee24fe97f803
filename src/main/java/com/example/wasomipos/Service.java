/*
 * Retrofit interface declaring POST calls. A raw-body upload and addStudent return the unparsed
 * ResponseBody, getStringResponse posts to an address given per call through @Url, and two
 * multipart calls send one file with a "name" part or three files and parse an UploadObject. Paths
 * starting with "/" resolve from the host root, while "addStudent/" is appended to the base URL's
 * path.
 */
package com.example.wasomipos;

import com.example.wasomipos.data.UploadObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

interface Service {

    @POST("/post/")
    Call<ResponseBody> uploadMultiFile(@Body RequestBody fileRequestBody);

    @POST
    Call<String> getStringResponse(@Body RequestBody bodyRequestBody, @Url String url);

    @POST("addStudent/")
    Call<ResponseBody> addStudent(@Body RequestBody addStudentRequestBody);

    @Multipart
    @POST("/post/")
    Call<UploadObject> uploadSingleFile(@Part MultipartBody.Part file,
                                        @Part("name") RequestBody requestBody);

    @Multipart
    @POST("/post/")
    Call<UploadObject> uploadMultiFile(@Part MultipartBody.Part file1,
                                       @Part MultipartBody.Part file2,
                                       @Part MultipartBody.Part file3
    );
}
