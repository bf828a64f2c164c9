/*
 * Fetches the list of feature names from the features endpoint with a RestTemplate that decodes
 * JSON only through Jackson and runs no request interceptors.
 */
package ch.pelsavio.whitel.features;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class FeatureClient_
  implements FeatureClient
{
  private String rootUrl = "https://api.shop.example/api/v1//features";
  private RestTemplate restTemplate = new RestTemplate();
  
  public FeatureClient_(Context context)
  {
    // Clearing the defaults first leaves Jackson as the only converter, so the reply must be JSON.
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    
    restTemplate.setInterceptors(new ArrayList());
  }
  
  public List<String> getFeatures()
  {
    // The anonymous ParameterizedTypeReference keeps the List<String> element type at run time;
    // getBody is null if the reply has no body.
    return restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, new ParameterizedTypeReference<List<String>>() {}).getBody();
  }
}
