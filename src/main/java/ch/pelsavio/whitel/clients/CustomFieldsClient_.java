/*
 * Lists custom fields and posts an answer for one field chosen by id. Both all and answer use the
 * same RestTemplate built in the constructor, with Jackson as its only converter and the shared
 * AuthInterceptor_ in front of every request.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.CustomFieldAnswerRequest;
import ch.pelsavio.whitel.models.CustomField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class CustomFieldsClient_ implements CustomFieldsClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  public CustomFieldsClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//custom-fields";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public List<CustomField> all() {
    ResponseEntity<List<CustomField>> responseEntity;
    // The type reference carries List<CustomField> to Jackson at runtime, so each element is
    // mapped to a CustomField. The method returns null if the reply has no body.
    responseEntity = restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, new ParameterizedTypeReference<List<CustomField>>() {});
    return responseEntity.getBody();
  }

  @Override
  public void answer(int id, CustomFieldAnswerRequest request) {
    HttpEntity<Object> requestEntity;
    HashMap<String, Object> urlVariables;
    requestEntity = new HttpEntity<Object>(request);
    urlVariables = new HashMap<String, Object>();
    // The id fills the {id} placeholder. For example, id 7 posts to rootUrl followed by /answer/7.
    urlVariables.put("id", id);
    // The request object is written as JSON, and no reply body is read. An error status throws
    // from exchange under the default error handler.
    restTemplate.exchange(rootUrl.concat("/answer/{id}"), HttpMethod.POST, requestEntity, (Class<Void>) null, urlVariables);
  }
}
