package com.syrerio.xtela.core.objectmodel.wcm;

/**
 *
 * Interface that is implemented by all the task parameters objects for WCM. Used as a tag for retrieval.
 */
public interface TaskParametersIF{
	//tag interface for retrieval purposes
}
