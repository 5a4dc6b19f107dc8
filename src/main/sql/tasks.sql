/* Parameters, constraints and statistics of the task kinds (crawler, cswi, eaa, stm, wcm). Each
   table is keyed by its first column, the task's id (statistics: the record id); columns are in
   the order their readers take them. */

-- Crawler parameters; passwords and the realm list are stored encrypted
CREATE TABLE CRAWLERTASKPARAMS (
  UUID           VARCHAR2(64) NOT NULL PRIMARY KEY,
  rootURL        VARCHAR2(2048),
  userName       VARCHAR2(256),
  password       VARCHAR2(512),
  proxyUserName  VARCHAR2(256),
  proxyPassword  VARCHAR2(512),
  realmList      VARCHAR2(8192),
  domainList     VARCHAR2(3072),
  userExclusions VARCHAR2(3072),
  nodeDepthLimit NUMBER(10),
  nodeLimit      NUMBER(10),
  timeLimit      NUMBER(10),
  eventThrottle  NUMBER(10)
);

-- Crawler constraints
CREATE TABLE CRAWLERTASKCONSTRAINTS (
  UUID             VARCHAR2(64) NOT NULL PRIMARY KEY,
  minPageSize      NUMBER(10),
  maxPageSize      NUMBER(10),
  verificationList VARCHAR2(1024),
  constraintList   VARCHAR2(1024),
  responseCodeList VARCHAR2(1024)
);

-- Crawler traffic records; dateStamp is yyyy-MM-dd HH:mm:ss
CREATE TABLE CRAWLERSTATISTICS (
  recordID        VARCHAR2(64) NOT NULL PRIMARY KEY,
  taskInfoID      VARCHAR2(64),
  requestIP       VARCHAR2(64),
  userName        VARCHAR2(256),
  userAuth        VARCHAR2(64),
  dateStamp       VARCHAR2(32),
  method          VARCHAR2(16),
  URI             VARCHAR2(2048),
  protocolVersion VARCHAR2(16),
  statusCode      NUMBER(10),
  contentLength   NUMBER(10),
  referringURL    VARCHAR2(2048),
  requestPort     NUMBER(10),
  aggregateSize   NUMBER(19),
  stringFound     VARCHAR2(4000),
  stringNotFound  VARCHAR2(4000)
);

-- CSWI parameters; the password is stored encrypted
CREATE TABLE CSWITASKPARAMS (
  UUID                   VARCHAR2(64) NOT NULL PRIMARY KEY,
  logFileDescriptor      VARCHAR2(1024),
  serverHostname         VARCHAR2(1024),
  serverIpaddress        VARCHAR2(1024),
  serverHardwarePlatform VARCHAR2(1024),
  serverOperatingSystem  VARCHAR2(1024),
  webserverSoftware      VARCHAR2(1024),
  uriLogFile             VARCHAR2(1024),
  svrClusterDomainName   VARCHAR2(1024),
  logicalServerCluster   VARCHAR2(1024),
  username               VARCHAR2(1024),
  password               VARCHAR2(512),
  locale                 VARCHAR2(32)
);

-- EAA parameters
CREATE TABLE EAATASKPARAMS (
  UUID              VARCHAR2(64) NOT NULL PRIMARY KEY,
  directoryFilters  VARCHAR2(1024),
  minPageSizeFilter NUMBER(19),
  maxPageSizeFilter NUMBER(19),
  inetAddrFilters   VARCHAR2(1024),
  MIMETypeFilters   VARCHAR2(1024),
  URIFilters        VARCHAR2(1024),
  requestThrottle   NUMBER(10),
  ANDRelationship   NUMBER(10),
  serviceTimeOnly   NUMBER(10)
);

-- EAA constraints
CREATE TABLE EAATASKCONSTRAINTS (
  UUID                    VARCHAR2(64) NOT NULL PRIMARY KEY,
  serviceTimeConstraint   NUMBER(19),
  renderTimeConstraint    NUMBER(19),
  roundTripTimeConstraint NUMBER(19)
);

-- EAA traffic records; dateStamp is yyyy-MM-dd HH:mm:ss
CREATE TABLE EAASTATISTICS (
  recordID        VARCHAR2(64) NOT NULL PRIMARY KEY,
  taskInfoID      VARCHAR2(64),
  requestIP       VARCHAR2(64),
  userName        VARCHAR2(256),
  userAuth        VARCHAR2(64),
  dateStamp       VARCHAR2(32),
  method          VARCHAR2(16),
  URI             VARCHAR2(2048),
  protocolVersion VARCHAR2(16),
  statusCode      NUMBER(10),
  contentLength   NUMBER(10),
  serverIp        VARCHAR2(64),
  roundTripTime   NUMBER(19),
  serviceTime     NUMBER(19),
  pageRenderTime  NUMBER(19),
  timeOnPage      NUMBER(19)
);

-- STM and STMR parameters
CREATE TABLE STMTASKPARAMS (
  UUID           VARCHAR2(64) NOT NULL PRIMARY KEY,
  xmlTransDefUrl VARCHAR2(2048)
);

-- STM constraints
CREATE TABLE STMTASKCONSTRAINTS (
  UUID                    VARCHAR2(64) NOT NULL PRIMARY KEY,
  serviceTimeConstraint   NUMBER(19),
  roundTripTimeConstraint NUMBER(19)
);

-- STM transaction constraints, children of STMTASKCONSTRAINTS rows
CREATE TABLE STMTRANSCONSTRAINTS (
  UUID                    VARCHAR2(64) NOT NULL PRIMARY KEY,
  stmTaskConstrId         VARCHAR2(64),
  searchStringAffirmList  VARCHAR2(1024),
  searchStringViolateList VARCHAR2(1024),
  responseCodeList        VARCHAR2(1024),
  serviceTimeConstraint   NUMBER(19),
  roundTripTimeConstraint NUMBER(19),
  transIndex              NUMBER(10)
);

-- STM traffic records; dateStamp is yyyy-MM-dd HH:mm:ss
CREATE TABLE STMSTATISTICS (
  recordID        VARCHAR2(64) NOT NULL PRIMARY KEY,
  taskInfoID      VARCHAR2(64),
  requestIP       VARCHAR2(64),
  userName        VARCHAR2(256),
  userAuth        VARCHAR2(64),
  dateStamp       VARCHAR2(32),
  method          VARCHAR2(16),
  URI             VARCHAR2(2048),
  protocolVersion VARCHAR2(16),
  statusCode      NUMBER(10),
  contentLength   NUMBER(10),
  sid             VARCHAR2(256),
  roundTripTime   NUMBER(19),
  serviceTime     NUMBER(19),
  stringFound     VARCHAR2(4000),
  stringNotFound  VARCHAR2(4000)
);


/* wcm: the columns are the getFormatValues() keys of the classes. */

-- Parameters of the Apache, IIS, System and WebSphere manage tasks
CREATE TABLE MANAGETASKPARAMS (
  UUID      VARCHAR2(64) NOT NULL PRIMARY KEY,
  operation VARCHAR2(64),
  arguments VARCHAR2(4000)
);

-- Apache monitoring parameters
CREATE TABLE APACHEMONTASKPARAMS (
  UUID                     VARCHAR2(64) NOT NULL PRIMARY KEY,
  webSite                  VARCHAR2(1024),
  availabilityURL          VARCHAR2(2048),
  webServerStatusRate      NUMBER(19),
  hitCountRate             NUMBER(19),
  failedPagesRate          NUMBER(19),
  successfulLoginCountRate NUMBER(19),
  failedLoginRate          NUMBER(19),
  failedConnectionRate     NUMBER(19),
  serverFailureRate        NUMBER(19),
  requestPerSecRate        NUMBER(19),
  kBytesPerSecRate         NUMBER(19)
);

-- Apache monitoring constraints
CREATE TABLE APACHEMONTASKCONSTRAINTS (
  UUID            VARCHAR2(64) NOT NULL PRIMARY KEY,
  webServerStatus VARCHAR2(64),
  requestsPerSec  NUMBER(19),
  kBytesPerSec    NUMBER(19),
  normalization   NUMBER(10)
);

-- IIS monitoring parameters
CREATE TABLE IISMONTASKPARAMS (
  UUID                         VARCHAR2(64) NOT NULL PRIMARY KEY,
  webSite                      VARCHAR2(1024),
  availabilityURL              VARCHAR2(2048),
  webServerStatusRate          NUMBER(19),
  hitCountRate                 NUMBER(19),
  failedPagesRate              NUMBER(19),
  percentageCacheHitsRate      NUMBER(19),
  successfulLoginCountRate     NUMBER(19),
  failedLoginRate              NUMBER(19),
  failedConnectionRate         NUMBER(19),
  serverFailureRate            NUMBER(19),
  requestsPerSecRate           NUMBER(19),
  bytesSentPerSecRate          NUMBER(19),
  bytesRecvPerSecRate          NUMBER(19),
  anonymousConnectionsRate     NUMBER(19),
  errorsPerSecASPRate          NUMBER(19),
  memoryAllocatedASPRate       NUMBER(19),
  requestExecutionTimeASPRate  NUMBER(19),
  requestWaitTimeASPRate       NUMBER(19),
  requestsDisconnectedASPRate  NUMBER(19),
  requestsExecutingASPRate     NUMBER(19),
  requestsFailedASPRate        NUMBER(19),
  requestsNotAuthorizedASPRate NUMBER(19),
  requestsNotFoundASPRate      NUMBER(19),
  requestsQueuedASPRate        NUMBER(19),
  requestsSucceededASPRate     NUMBER(19),
  requestsTimedOutASPRate      NUMBER(19),
  totalRequestsASPRate         NUMBER(19),
  currentSessionsASPRate       NUMBER(19),
  totalTransactionsASPRate     NUMBER(19),
  transactionsAbortedASPRate   NUMBER(19),
  transactionsCommittedASPRate NUMBER(19),
  transactionsPendingASPRate   NUMBER(19),
  transactionsPerSecASPRate    NUMBER(19)
);

-- IIS monitoring constraints
CREATE TABLE IISMONTASKCONSTRAINTS (
  UUID                    VARCHAR2(64) NOT NULL PRIMARY KEY,
  webServerStatus         VARCHAR2(64),
  percentageCacheHits     NUMBER(10),
  requestsPerSec          NUMBER(19),
  bytesSentPerSec         NUMBER(19),
  bytesRecvPerSec         NUMBER(19),
  anonymousConnections    NUMBER(10),
  errorsPerSecASP         NUMBER(19),
  memoryAllocatedASP      NUMBER(10),
  requestExecutionTimeASP NUMBER(10),
  requestWaitTimeASP      NUMBER(10),
  requestsExecutingASP    NUMBER(10),
  requestsQueuedASP       NUMBER(10),
  currentSessionsASP      NUMBER(10),
  transactionsPendingASP  NUMBER(10),
  transactionsPerSecASP   NUMBER(19),
  normalization           NUMBER(10)
);

-- System monitoring parameters; lists are text
CREATE TABLE SYSMONTASKPARAMS (
  UUID                         VARCHAR2(64) NOT NULL PRIMARY KEY,
  fileNames                    VARCHAR2(4000),
  fileExistStatusRates         VARCHAR2(4000),
  fileChangedStatusRates       VARCHAR2(4000),
  fileSizeRates                VARCHAR2(4000),
  processNames                 VARCHAR2(4000),
  processNumThreadsRates       VARCHAR2(4000),
  processPercentageCPURates    VARCHAR2(4000),
  processPercentageMemoryRates VARCHAR2(4000),
  processStatusRates           VARCHAR2(4000),
  cpuSystemPercentageRate      NUMBER(19),
  cpuUserPercentageRate        NUMBER(19),
  cpuTotalPercentageRate       NUMBER(19),
  memoryPercentageUsedRate     NUMBER(19),
  diskNames                    VARCHAR2(4000),
  diskPercentageUsedRates      VARCHAR2(4000),
  diskMBUsedRates              VARCHAR2(4000),
  serviceNames                 VARCHAR2(4000),
  serviceStatusRates           VARCHAR2(4000),
  logFilters                   VARCHAR2(4000),
  logSeverityFilters           VARCHAR2(4000),
  logEventNumberFilters        VARCHAR2(4000),
  logSourceFilters             VARCHAR2(4000),
  fsNames                      VARCHAR2(4000),
  fsPercentageUsedRates        VARCHAR2(4000),
  fsMBUsedRates                VARCHAR2(4000),
  fsINodesFreeRates            VARCHAR2(4000),
  fsPercentageINodesFreeRates  VARCHAR2(4000)
);

-- System monitoring constraints; lists are text
CREATE TABLE SYSMONTASKCONSTRAINTS (
  UUID                    VARCHAR2(64) NOT NULL PRIMARY KEY,
  fileExistStatus         VARCHAR2(4000),
  fileChangedStatus       VARCHAR2(4000),
  fileSize                VARCHAR2(4000),
  processNumThreads       VARCHAR2(4000),
  processPercentageCPU    VARCHAR2(4000),
  processPercentageMemory VARCHAR2(4000),
  processStatus           VARCHAR2(4000),
  systemPercentageCPU     NUMBER(10),
  userPercentageCPU       NUMBER(10),
  totalPercentageCPU      NUMBER(10),
  percentageMemoryUsed    NUMBER(10),
  diskPercentageUsed      VARCHAR2(4000),
  diskMBUsed              VARCHAR2(4000),
  serviceStatus           VARCHAR2(4000),
  fsPercentageUsed        VARCHAR2(4000),
  fsMBUsed                VARCHAR2(4000),
  fsINodesFree            VARCHAR2(4000),
  fsPercentageINodesFree  VARCHAR2(4000),
  normalization           NUMBER(10)
);

-- WebSphere monitoring parameters
CREATE TABLE WASMONTASKPARAMS (
  UUID                           VARCHAR2(64) NOT NULL PRIMARY KEY,
  webServicesDomainName          VARCHAR2(1024),
  applicationServer              VARCHAR2(1024),
  ejb                            VARCHAR2(1024),
  servletvhost                   VARCHAR2(1024),
  servletwebappname              VARCHAR2(1024),
  servlet                        VARCHAR2(1024),
  dataSource                     VARCHAR2(1024),
  container                      VARCHAR2(1024),
  adminServerStatusRate          NUMBER(19),
  appServerStatusRate            NUMBER(19),
  dbConnCreatedRate              NUMBER(19),
  dbConnPercentMaxRate           NUMBER(19),
  dbConnWaitTimeRate             NUMBER(19),
  dbConnThreadsRate              NUMBER(19),
  ejbMethodCallsRate             NUMBER(19),
  ejbMethodRespTimeRate          NUMBER(19),
  ejbAliveNumRate                NUMBER(19),
  jvmPercentUsedRate             NUMBER(19),
  servletsLoadedRate             NUMBER(19),
  servletRequestsRate            NUMBER(19),
  servletResponseTimeRate        NUMBER(19),
  servEngMonActiveSessionsRate   NUMBER(19),
  servletEngInvalidSessionsRate  NUMBER(19),
  orbThreadsCreatedRate          NUMBER(19),
  orbThreadsAvgMonitorActiveRate NUMBER(19),
  orbThreadsAvgNumRate           NUMBER(19),
  orbThreadsPercentMaxRate       NUMBER(19)
);

-- WebSphere monitoring constraints
CREATE TABLE WASMONTASKCONSTRAINTS (
  UUID                     VARCHAR2(64) NOT NULL PRIMARY KEY,
  adminServerStatus        NUMBER(10),
  appServerStatus          NUMBER(10),
  dbConnCreated            NUMBER(10),
  dbConnPercentMax         NUMBER(10),
  dbConnWaitTime           NUMBER(19),
  dbConnThreads            NUMBER(10),
  ejbMethodCalls           NUMBER(10),
  ejbMethodRespTime        NUMBER(19),
  ejbAliveNum              NUMBER(10),
  jvmPercentUsed           NUMBER(10),
  servletsLoaded           NUMBER(10),
  servletResponseTime      NUMBER(19),
  servletEngActiveSessions NUMBER(10),
  orbThreadsAvgActive      NUMBER(10),
  orbThreadsAvgNum         NUMBER(10),
  orbThreadsPercentMax     NUMBER(10),
  normalization            NUMBER(10)
);
