/*
 * Fetches a key for a given API version and returns the reply as raw text. Unlike the JSON clients
 * here, this one keeps only a String converter, so the caller gets the body unparsed. The shared
 * AuthInterceptor_ still handles each request.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class EphemeralKeyStripeClient_ implements EphemeralKeyStripeClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  public EphemeralKeyStripeClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1/";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    // With only the String converter registered, getEphemeralKey returns the response text exactly
    // as received, and no JSON mapping happens.
    restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public String getEphemeralKey(String apiVersion) {
    ResponseEntity<String> responseEntity;
    HashMap<String, Object> urlVariables;
    urlVariables = new HashMap<String, Object>();
    // apiVersion fills the {apiVersion} placeholder. For example, "abc" requests rootUrl followed
    // by /ephimeral-key/abc.
    urlVariables.put("apiVersion", apiVersion);
    responseEntity = restTemplate.exchange(rootUrl.concat("/ephimeral-key/{apiVersion}"), HttpMethod.GET, null, String.class, urlVariables);
    return responseEntity.getBody();
  }
}
